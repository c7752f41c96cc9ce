/*
 * Image-cache callback for grid thumbnails: wraps the loaded bitmap in a BitmapDrawable and sets
 * it on the target view, skipping a null view.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class GridBitmapSetter implements ImageCallback {
	
	final GridImageAdapter adapter;
	
	GridBitmapSetter(GridImageAdapter adpt) {
		this.adapter = adpt;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, ImageView view) {
		if (view != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			view.setImageDrawable(drawable);
		}
	}

}
