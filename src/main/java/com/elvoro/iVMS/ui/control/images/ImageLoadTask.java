/*
 * Pool-thread job for one path: decodes the file, stores a soft reference under the cache map's
 * lock, then posts an ImageDeliverTask so the callback runs on the Handler's thread.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
	
	final ImageCache imageCache;
	
	private final String path;
	private final ImageCallback callback;
	private final ImageView imageView;
	
	ImageLoadTask(ImageCache cache, String path, 
			ImageCallback callback, ImageView view) {
		this.imageCache = cache;
		this.path = path;
		this.callback = callback;
		this.imageView = view;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageCache.decodeFile(path);
		// A failed decode yields null, so nothing is cached and the callback is never invoked.
		if (bitmap != null) {
			synchronized(imageCache.cache) {
				imageCache.cache.put(path, new SoftReference(bitmap));
			}
			imageCache.handler.post(new ImageDeliverTask(this,
					callback, bitmap, imageView));
		}
	}

}
