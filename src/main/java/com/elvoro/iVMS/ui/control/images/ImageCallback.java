/*
 * Receives a decoded bitmap together with the view it was requested for.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {
	
	void onBitmapLoaded(Bitmap bitmap, ImageView view);

}
