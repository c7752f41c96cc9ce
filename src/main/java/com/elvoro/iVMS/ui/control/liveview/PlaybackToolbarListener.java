/*
 * Handles the toolbar's stop-all and start-all actions for the live-view fragment. Both mark the
 * STOP_ALL item on the top and bottom toolbars. Stop-all enables the main toolbar controller and
 * stops every window; start-all disables it, recomputes pages and starts page 0.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.ui.component.ActionType;

/**
 * stopAll stops every window; startAll refreshes the layout and plays page 0.
 */
final class PlaybackToolbarListener implements StopAllCallback {
    final LiveViewFragment fragment;

    PlaybackToolbarListener(LiveViewFragment liveViewFragment) {
        fragment = liveViewFragment;
    }

    /**
	 * 存在内存通道时停止所有窗口的播放
	 */
	@Override
	public final void stopAll() {
		// The condition holds exactly when the cache has at least one channel; the isAllIdle
		// result never changes the outcome.
		if ((!fragment.playbackController.isAllIdle() || MemoryChannelCache
				.getInstance().getChannelCount() > 0) && MemoryChannelCache.getInstance().getChannelCount() > 0) {
			fragment.mainToolbarController.setEnabled(true);
			fragment.viewHolder.getTopToolbar().setItemSelected(ActionType.STOP_ALL,
					fragment.fullScreen);
			fragment.viewHolder.getBottomToolbar().setItemSelected(ActionType.STOP_ALL,
					fragment.fullScreen);
			fragment.playbackController.stopAll();
		}
	}

    /**
     * 重新布局窗口并播放第一页的通道
     */
    @Override
    public final void startAll() {
    	fragment.mainToolbarController.setEnabled(false);
    	fragment.viewHolder.getTopToolbar().setItemSelected(ActionType.STOP_ALL, fragment.fullScreen);
    	fragment.viewHolder.getBottomToolbar().setItemSelected(ActionType.STOP_ALL, fragment.fullScreen);
    	// refreshWindows gets the fullscreen flag, so in fullscreen it clears the cached channels,
    	// and showPage(0) then returns at once.
    	fragment.viewHolder.setPageCount(fragment.
    			playbackController.refreshWindows(
    					fragment.fullScreen));
    	fragment.playbackController.showPage(0);
    }
}
