/*
 * Gesture callback that toggles the image viewer's controls on a confirmed single tap, which comes
 * only once a double tap is ruled out.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

final class TapGestureListener extends SimpleOnGestureListener {

	final ImagesViewActivity activity;

	TapGestureListener(ImagesViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		this.activity.toggleControls();
		return true;
	}
}
