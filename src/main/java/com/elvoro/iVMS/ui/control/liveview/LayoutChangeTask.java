/*
 * Runnable posted by the layout-change listener that lays out the fragment's playback windows
 * again in their window group, using the controller's current window list.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class LayoutChangeTask implements Runnable {

	final LayoutChangeListener owner;

	LayoutChangeTask(LayoutChangeListener listener) {
		owner = listener;
	}

	@Override
	public final void run() {

		// 重新布局播放窗口
		owner.fragment.playbackController.layoutWindows(
				owner.fragment.playbackController.getWindowGroup(),
				owner.fragment.playbackController.getWindows());
	}
}
