/*
 * Turns double taps, drags and confirmed single taps into zoom, pan and control toggling on the
 * activity's current ImageViewTouch. Zoom and pan are skipped when there is no current view, and
 * drag panning is also skipped while ScaleListener holds the activity's wasTouched flag during a
 * pinch.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ImagesViewActivity activity;

	GestureListener(ImagesViewActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ImageViewTouch iv = activity.getCurrentTouchView();
		if (iv != null) {
			// With fitScale below 1 the toggle uses fixed levels: above 2 it goes back to 1,
			// otherwise it zooms to 3 at the tap point.
			if (iv.fitScale < 1.0f) {
				if (iv.getScale() > 2) {
					iv.zoomTo(1.0f);
				} else {
					iv.zoomToPoint(3f, e.getX(), e.getY());
				}
			} else {
				// Otherwise the midpoint of minScale and maxScale decides: with min 1 and max 4
				// the midpoint is 2.5, so scale 3 zooms out to 1 and scale 2 zooms in to 4 at the
				// tap.
				if (iv.getScale() > (iv.minScale + iv.maxScale) / 2) {
					iv.zoomTo(iv.minScale);
				} else {
					iv.zoomToPoint(iv.maxScale, e.getX(), e.getY());
				}
			}
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!activity.wasTouched) {
			ImageViewTouch iv = activity.getCurrentTouchView();
			if (iv != null) {
				// GestureDetector reports distance as previous minus current position, so negating
				// it moves the image with the finger.
				iv.panBy(-distanceX, -distanceY);
				iv.center();
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Fires only once a double tap is ruled out, so a double tap zooms without toggling the
		// controls.
		activity.toggleControls();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}

}
