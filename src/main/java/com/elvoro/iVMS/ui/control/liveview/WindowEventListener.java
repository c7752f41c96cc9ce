/*
 * Connects the window group's gestures to LiveViewControl. Selecting a window that holds a channel
 * enters the fullscreen drag layout. Reset leaves that layout and then either closes the focused
 * window's channel, when dropValid is set, or swaps windows. A mode change updates the grid, saves
 * a toggled mode, refreshes the windows and shows the page of the focused window.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.View;

import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.component.PlayItemCallback;
import com.elvoro.iVMS.ui.component.PlayItemContainer;

import java.util.Iterator;

/**
 * Handles window gestures: drag start, drop (swap, or close on the delete target), mode change
 * and the window under a dragged one.
 */
final class WindowEventListener implements PlayItemCallback {
    final LiveViewControl owner;

    WindowEventListener(LiveViewControl liveVewControl) {
        owner = liveVewControl;
    }

    /**
     * The fullscreen layout is left before dropValid is checked, so both branches start outside
     * fullscreen.
     */
    @Override
    public final void onReset() {
        owner.host.exitFullScreenLayout();
        owner.host.setFullscreen(false);
        
        // 退出全屏时，需要找到之前开启的通道，然后将其停止
        if (owner.dropValid) {
        	// The focused window must have a player entity, since its id, index, type and name are
        	// read without a null check.
        	PlayItem item = owner.findFocused();
        	
        	// 获取当前窗口正在播放的通道
        	BaseEntry streamOfFocused = PlayManager.getInstance().getPlayerEntity(item.container.getSurfaceView());
        	
        	// 遍历记录的内存通道，获取和当前播放通道相同的标识的记录
        	MemoryChannel toFindChannel = null;
        	for (Iterator it = MemoryChannelCache.getInstance().getChannels().iterator(); it.hasNext();) {
        		MemoryChannel channel = (MemoryChannel) it.next();
        		// Matching mirrors the lookups in startPlay: index 0 compares end time, stream
        		// type and kind with the entry; index 1 compares name and stream type.
        		if(channel.getIndex() == 0) {
        			if(channel.getEndTime() == streamOfFocused.id && channel.getStreamType() == streamOfFocused.index
        					&& channel.getKind() == streamOfFocused.type) {
                		toFindChannel = channel;
                		break;
        			}
        		} else if(channel.getIndex() == 1 && channel.getName().equals(streamOfFocused.name)
        				&& channel.getStreamType() == streamOfFocused.index) {
            		toFindChannel = channel;
            		break;
        		}
        	}
        	
        	// The window is stopped before its channel leaves the cache, so the refresh below no
        	// longer counts that order.
        	owner.stopWindow(item);
        	MemoryChannelCache.getInstance().removeChannel(toFindChannel);
        	
        	// 重新初始化界面
        	owner.host.setPageCount(owner.refreshWindows(false));
        	// showPage runs only while the used pages differ from the group's screen count.
        	if (owner.hasNextPage) {
        		owner.showPage(owner.windowGroup.getCurrentPage());
            }
        	// Returning here skips swapWindows.
        	return;
		}
        // When dropValid is false, swapWindows gets the fullscreen flag, which the first two lines
        // have already cleared.
        owner.swapWindows(owner.host.isFullScreen());
    }

    @Override
    public final void onItemSelected(PlayItemContainer container) {
    	// The screen location is updated before any fullscreen change.
    	owner.updateScreenLocation();
    	
        // Windows without a channel get the location update but no fullscreen drag layout.
        if (container.isHavePlayingChannel()) {
            owner.host.enterFullScreenLayout();
            owner.host.setFullscreen(true);
            owner.dropHighlight.setBackgroundResource(2130837550);
            owner.host.getToolbarView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemMoved(PlayItemContainer container, int currentMode, int newMode) {
        // A newMode of -1 toggles single-window mode. From mode 3, for example, it stores 3 as the
        // last mode and switches to 1; a second toggle returns to 3. Only the toggle saves the
        // mode to preferences.
        if (newMode == -1) {
            if (1 != currentMode) {
                owner.windowGroup.setLastWindowMode(currentMode);
                owner.windowGroup.setWindowMode(1);
                owner.host.setSelectedMode(1);
            } else {
            	owner.windowGroup.setWindowMode(owner.windowGroup.getLastWindowMode());
                owner.host.setSelectedMode(owner.windowGroup.getLastWindowMode());
            }
            PreferenceStore.getInstance().saveWindowMode(owner.windowGroup.getWindowMode());
        } else {
        	owner.windowGroup.setWindowMode(newMode);
            owner.host.setSelectedMode(newMode);
        }

        owner.host.refreshModeSelection();
        owner.host.setPageCount(owner.refreshWindows(owner.host.isFullScreen()));

        // 模式改变立即刷新
        int page = owner.getFocusedIndex() / (owner.windowGroup.getWindowMode() * owner.windowGroup.getWindowMode());
        owner.showPage(page);
    }

    @Override
    public final void onItemSwapped(PlayItemContainer first, PlayItemContainer second) {
        // Only records the pair; the swap itself happens in swapWindows, which onReset calls when
        // dropValid is false.
        owner.setDragTarget(first, second);
    }
}
