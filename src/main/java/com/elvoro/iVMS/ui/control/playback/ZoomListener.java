/*
 * Passes zoom rectangles from an enlarged surface view to the secondary PlayManager instance.
 * EnlargeMenuListener attaches it when enlarging starts, and exitEnlarge removes it before
 * resetting the region with false.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.graphics.RectF;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.CustomSurfaceView;
import com.elvoro.iVMS.ui.component.PairChangeListener;

/**
 * Passes each pair of zoom rectangles from the surface view to setDisplayRegion with true.
 */
final class ZoomListener implements PairChangeListener {
	final EnlargeController controller;

	private final CustomSurfaceView surfaceView;

	ZoomListener(EnlargeController controller,
			CustomSurfaceView surfaceView) {
		this.controller = controller;
		this.surfaceView = surfaceView;
	}

	@Override
	public final void onPairChanged(RectF p1, RectF p2) {
		// With a null view, the display-region call is skipped.
		if (this.surfaceView != null) {
			PlayManager.getSecondaryInstance().setDisplayRegion(
					this.surfaceView, true, p1, p2);
		}
	}
}
