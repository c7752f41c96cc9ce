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
 * Handles window gestures: full-screen toggle, focus, mode change and swap.
 */
final class WindowEventListener implements PlayItemCallback {
    final LiveViewControl owner;

    WindowEventListener(LiveViewControl liveVewControl) {
        owner = liveVewControl;
    }

    @Override
    public final void onFullScreenToggle() {
        owner.host.exitFullScreenLayout();
        owner.host.setFullscreen(false);
        
        // 退出全屏时，需要找到之前开启的通道，然后将其停止
        if (owner.temporaryPlaying) {
        	PlayItem item = owner.getFocused();
        	
        	// 获取当前窗口正在播放的通道
        	BaseEntry streamOfFocused = PlayManager.getInstance().getPlayingStream(item.container.getSurfaceView());
        	
        	// 遍历记录的内存通道，获取和当前播放通道相同的标识的记录
        	MemoryChannel toFindChannel = null;
        	for (Iterator it = MemoryChannelCache.getInstance().getChannels().iterator(); it.hasNext();) {
        		MemoryChannel channel = (MemoryChannel) it.next();
        		if(channel.getKind() == 0) {
        			if(channel.getIndex() == streamOfFocused.deviceIndex && channel.getOrder() == streamOfFocused.order
        					&& channel.getStreamType() == streamOfFocused.streamType) {
                		toFindChannel = channel;
                		break;
        			}
        		} else if(channel.getKind() == 1 && channel.getSerial().equals(streamOfFocused.serial)
        				&& channel.getOrder() == streamOfFocused.order) {
            		toFindChannel = channel;
            		break;
        		}
        	}
        	
        	owner.stopWindow(item);
        	MemoryChannelCache.getInstance().removeChannel(toFindChannel);
        	
        	// 重新初始化界面
        	owner.host.updateWindowIndex(owner.refreshWindows(false));
        	if (owner.hasNextPage) {
        		owner.showPage(owner.windowGroup.getCurrentPage());
            }
        	// Returning here skips onFullScreenChanged.
        	return;
		}
        owner.onFullScreenChanged(owner.host.isFullScreen());
    }

    @Override
    public final void onWindowFocus(PlayItemContainer container) {
    	owner.onWindowFocused();
    	
        // Full screen is entered only for windows that hold a channel.
        if (container.hasPlayingChannel()) {
            owner.host.enterFullScreenLayout();
            owner.host.setFullscreen(true);
            owner.titleIconRight.setBackgroundResource(2130837550);
            owner.host.getToolbarView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onWindowModeChange(PlayItemContainer container, int currentMode, int newMode) {
        // -1 toggles between one window and the last multi-window mode, e.g. 3 becomes 1 and 3 is
        // remembered. Only this path saves the mode to preferences.
        if (newMode == -1) {
            if (1 != currentMode) {
                owner.windowGroup.setLastWindowMode(currentMode);
                owner.windowGroup.setWindowMode(1);
                owner.host.setWindowMode(1);
            } else {
            	owner.windowGroup.setWindowMode(owner.windowGroup.getLastWindowMode());
                owner.host.setWindowMode(owner.windowGroup.getLastWindowMode());
            }
            PreferenceStore.getInstance().setWindowMode(owner.windowGroup.getWindowMode());
        } else {
        	owner.windowGroup.setWindowMode(newMode);
            owner.host.setWindowMode(newMode);
        }

        owner.host.refreshLayout();
        owner.host.updateWindowIndex(owner.refreshWindows(owner.host.isFullScreen()));

        // 模式改变立即刷新
        int page = owner.getSelectedIndex() / (owner.windowGroup.getWindowMode() * owner.windowGroup.getWindowMode());
        owner.showPage(page);
    }

    @Override
    public final void onWindowSwap(PlayItemContainer first, PlayItemContainer second) {
        owner.swapWindows(first, second);
    }
}
