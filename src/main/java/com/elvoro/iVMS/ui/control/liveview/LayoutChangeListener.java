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
	public final void onBoundsChanged(int width, int height, int oldWidth, int oldHeight) {

		// Reacts only when exactly one of width and height changed, e.g. (640, 480, 640, 800).
		// Relayout is posted only when the SDK helper is enabled.
		if ((Math.abs(oldWidth - width) == 0 && Math.abs(oldHeight - height) > 0)
				|| (Math.abs(oldHeight - height) == 0 && Math.abs(oldWidth - width) > 0)) {
			// Define layout area.
			WindowSizer.setScreenSize(width, height);
			if (CustomApplication.getInstance().getSdkHelper().isTablet()) {
				fragment.handler.post(new LayoutChangeTask(this));
			}
		}

	}
}
