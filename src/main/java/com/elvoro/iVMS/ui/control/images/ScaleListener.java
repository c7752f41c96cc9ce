/*
 * Applies pinch zoom to the viewer's current ImageViewTouch and, when the pinch ends, brings the
 * scale back within minScale and maxScale. It sets the activity's wasTouched flag as the pinch
 * begins and clears it through ScaleResetRunnable 300 ms after it ends, which keeps drag panning
 * and pager forwarding off meanwhile.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final ImagesViewActivity activity;

	private float currentScale;
	private float focusX;
	private float focusY;

	ScaleListener(ImagesViewActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float x = detector.getFocusX();
		float y = detector.getFocusY();
		
		ImageViewTouch image = activity.getCurrentTouchView();
		if (image != null) {
			float currScale = image.getScale();
			// The new scale is the current one times the step factor, e.g. 2.0 × 1.1 = 2.2, and is
			// kept with the focus point for onScaleEnd.
			currScale = currScale * detector.getScaleFactor();
			
			currentScale = currScale;
			focusX = x;
			focusY = y;
			
			if (detector.isInProgress()) {
				image.scaleAround(currentScale, focusX, focusY);
			}
		}
		
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		activity.wasTouched = true;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		final ImageViewTouch image = activity.getCurrentTouchView();
		if (image != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("currentScale: ");
			sb.append(currentScale);
			sb.append(", maxZoom: ");
			sb.append(image.maxScale);
			// Above the limit, e.g. 5 against maxScale 4, the animation runs from 1.25 to 1.0 and
			// the scale is set to 4 without a redraw; below minScale it animates from the current
			// scale up to minScale.
			if (currentScale > image.maxScale) {
				image.animateScale(currentScale / image.maxScale, 1.0f, focusX, focusY);
				currentScale = image.maxScale;
				image.scaleWithoutRedraw(currentScale, focusX, focusY);
			} else if (currentScale < image.minScale) {
				image.animateScale(currentScale, image.minScale, focusX, focusY);
				currentScale = image.minScale;
				image.scaleWithoutRedraw(currentScale, focusX, focusY);
			} else {
				image.scaleAround(currentScale, focusX, focusY);
			}
			image.center();
			image.postDelayed(new ScaleResetRunnable(this), 300);
		}
	}

}
