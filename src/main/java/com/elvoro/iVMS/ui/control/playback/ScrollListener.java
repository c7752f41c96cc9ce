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
	public final void onBoundsChanged(int left, int top, int right, int bottom) {
		// Proceeds only when exactly one of width and height is zero. Both zero, or both nonzero,
		// are ignored.
		if ((Math.abs(right - left) == 0 && Math.abs(bottom - top) > 0)
				|| (Math.abs(bottom - top) == 0 && Math.abs(right - left) > 0)) {// 横向滑动或者纵向滑动
			WindowSizer.setScreenSize(left, top);
			if (CustomApplication.getInstance().getSdkHelper()
					.isTablet()) {
				// The layout refresh is posted to the fragment's handler, not run inline.
				this.fragment.handler.post(new ScrollRunnable(this));
			}
		}
	}
}
