/*
 * An animation listener tied to one ImageViewTouch; it does nothing when the animation starts or
 * repeats, and acts only when it ends.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.animation.Animation;

/**
 * Ends the snap-back animation of a pinch: the scale that ScaleListener settled on is drawn.
 */
final class ZoomAnimationListener implements Animation.AnimationListener {

	final ImageViewTouch view;

	ZoomAnimationListener(ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A view animation transforms the drawing only while it runs. Copying the display matrix
		// into the image matrix keeps the final scale once it stops.
		view.setImageMatrix(view.getDisplayMatrix());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
