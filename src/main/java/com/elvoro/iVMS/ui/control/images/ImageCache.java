/*
 * Single shared bitmap cache keyed by file path, holding each bitmap through a SoftReference that
 * the garbage collector may clear. display serves a hit at once and decodes a miss either on the
 * calling thread or on a lazily created pool of five threads, whose ImageLoadTask posts results
 * back through the Handler.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageCache {
	
	private static ImageCache instance = null;
	private ExecutorService executor = null;
	
	Map cache = null;
	Handler handler = null;
	
	private ImageCache() {
		cache = new HashMap();
		// A Handler built this way binds to the Looper of the thread that first calls getInstance,
		// so pooled results are delivered on that thread.
		handler = new Handler();
	}
	
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}
	
	private Bitmap getCachedBitmap(String path) {
		Bitmap bitmap = null;
		synchronized(cache) {
			if (cache.containsKey(path)) {
				SoftReference ref = (SoftReference)cache.get(path);
				if (ref != null) {
					// A reference already cleared by the collector yields null, which display
					// treats as a miss.
					bitmap = (Bitmap)ref.get();
				}
			}
		}
		return bitmap;
	}
	
	static Bitmap decodeFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		return BitmapFactory.decodeFile(path, opts);
	}
	
	public void display(String path, ImageView view, 
			boolean useCache, ImageCallback callback) {
		Bitmap bitmap = getCachedBitmap(path);
		if (bitmap != null) {
			callback.onBitmapLoaded(bitmap, view);
		} else {
			// With useCache false the decode runs synchronously; when it fails, no callback is
			// made.
			if (!useCache) {
				bitmap = decodeFile(path);
				if (bitmap != null) {
					synchronized(cache) {
						cache.put(path, new SoftReference(bitmap));
					}
					callback.onBitmapLoaded(bitmap, view);
				}
			} else {
				if (executor == null) {
					executor = Executors.newFixedThreadPool(5);
				}
				executor.submit(new ImageLoadTask(this, 
						path, callback, view));
			}
		}
	}
	
	public void clearCache() {
		if (executor != null) {
			if (!executor.isShutdown()) {
				// shutdown refuses new work but lets queued loads finish; nulling executor makes
				// the next pooled display build a fresh pool.
				executor.shutdown();
			}
			executor = null;
		}
		cache.clear();
	}

}
