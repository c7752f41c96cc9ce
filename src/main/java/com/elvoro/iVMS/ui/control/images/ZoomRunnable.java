package com.elvoro.iVMS.ui.control.images;

final class ZoomRunnable implements Runnable {

	final ImageViewTouch touch;

	private final RotatableBitmap bitmap;
	private final boolean reset;

	ZoomRunnable(ImageViewTouch view, RotatableBitmap bm, boolean reset) {
		this.touch = view;
		this.bitmap = bm;
		this.reset = reset;
	}

	/**
	 * Defers setImageState with the bitmap and reset flag captured at construction.
	 */
	@Override
	public void run() {
		touch.setImageState(bitmap, reset);
	}

}
