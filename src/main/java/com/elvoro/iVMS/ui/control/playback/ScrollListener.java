package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.component.BoundsListener;
import com.elvoro.iVMS.ui.control.util.WindowSizer;

final class ScrollListener implements BoundsListener {
	final PlaybackFragment fragment;

	ScrollListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elvoro.iVMS.ui.component.BoundsListener#onBoundsChanged(int, int, int,
	 * int)
	 */
	@Override
	public final void onBoundsChanged(int width, int height, int oldWidth, int oldHeight) {
		// Proceeds only when exactly one of width and height changed. Neither changed, or both,
		// are ignored.
		if ((Math.abs(oldWidth - width) == 0 && Math.abs(oldHeight - height) > 0)
				|| (Math.abs(oldHeight - height) == 0 && Math.abs(oldWidth - width) > 0)) {// 横向滑动或者纵向滑动
			WindowSizer.setScreenSize(width, height);
			if (CustomApplication.getInstance().getSdkHelper()
					.isTablet()) {
				// The layout refresh is posted to the fragment's handler, not run inline.
				this.fragment.handler.post(new ScrollRunnable(this));
			}
		}
	}
}
