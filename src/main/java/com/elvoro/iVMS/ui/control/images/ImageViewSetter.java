/*
 * Pager callback that resets an ImageViewTouch to the loaded bitmap; a null view is skipped, and
 * any other view type makes the cast throw.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewSetter implements ImageCallback {
	
	final ImageViewPagerAdapter adapter;
	
	ImageViewSetter(ImageViewPagerAdapter adpt) {
		this.adapter = adpt;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, ImageView view) {
		if (view != null) {
			((ImageViewTouch)view).resetBitmap(bitmap);
		}
	}
	
}
