/*
 * Carries one decoded bitmap, its callback and its target view to the Handler's thread, where run
 * hands the bitmap to the callback; ImageLoadTask posts it after a successful decode.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageDeliverTask implements Runnable {
	
	final ImageLoadTask loadTask;
	
	private final ImageCallback callback;
	private final Bitmap bitmap;
	private final ImageView imageView;
	
	ImageDeliverTask(ImageLoadTask task, ImageCallback callback, 
			Bitmap bitmap, ImageView view) {
		this.loadTask = task;
		this.callback = callback;
		this.bitmap = bitmap;
		this.imageView = view;
	}

	@Override
	public void run() {
		callback.onBitmapLoaded(bitmap, imageView);
	}

}
