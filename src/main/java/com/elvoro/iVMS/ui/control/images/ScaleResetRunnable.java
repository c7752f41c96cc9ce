/*
 * Clears the activity's wasTouched flag; ScaleListener posts it 300 ms after a pinch ends.
 */
package com.elvoro.iVMS.ui.control.images;

final class ScaleResetRunnable implements Runnable {
	
	final ScaleListener scaleListener;
	
	ScaleResetRunnable(ScaleListener listener) {
		this.scaleListener = listener;
	}

	@Override
	public void run() {
		scaleListener.activity.wasTouched = false;
	}
	
}
