package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.component.BoundsListener;
import com.elvoro.iVMS.ui.control.util.WindowSizer;

final class LayoutChangeListener implements BoundsListener {
    final LiveViewFragment fragment;

    LayoutChangeListener(LiveViewFragment liveViewFragment) {
        fragment = liveViewFragment;
    }

    /**
	 * multi window layout changed. specify the window draw area while setting
	 * window mode.
	 */
	@Override
	public final void onBoundsChanged(int left, int top, int right, int bottom) {

		// Reacts only when exactly one side has zero length and the other does not, e.g. (0, 0, 0,
		// 480). Relayout is posted only when the SDK helper is enabled.
		if ((Math.abs(right - left) == 0 && Math.abs(bottom - top) > 0)
				|| (Math.abs(bottom - top) == 0 && Math.abs(right - left) > 0)) {
			// Define layout area.
			WindowSizer.setScreenSize(left, top);
			if (CustomApplication.getInstance().getSdkHelper().isTablet()) {
				fragment.handler.post(new LayoutChangeTask(this));
			}
		}

	}
}
