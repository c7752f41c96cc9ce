/*
 * Routes each touch on the viewer: for video items the event reaches only the double-tap detector,
 * while for images it feeds gesture and scale detection according to the activity's wasTouched and
 * wasScaled flags, then reaches the pager unless the image overflows the view on both sides.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.MediaType;

final class ImageTouchListener implements View.OnTouchListener {
	
	final ImagesViewActivity activity;
	
	ImageTouchListener(ImagesViewActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MediaFile item = (MediaFile)activity
				.images.get(activity.currentIndex);
		if (MediaType.VIDEO == item.type) {
			activity.doubleTapDetector.onTouchEvent(event);
			// Returning false leaves a video item's touch unconsumed.
			return false;
		} else {
			
			if (!activity.wasTouched && !activity.wasScaled) {
				activity.gestureDetector.onTouchEvent(event);
			}
			if (!activity.wasScaled) {
				activity.scaleDetector.onTouchEvent(event);
			}
			ImageViewTouch iv = activity.getCurrentTouchView();
			if (iv == null) {
				return true;
			}

			if (!activity.wasTouched) {
				// The bitmap's bounds mapped through the display matrix give its on-screen extent:
				// in a 1080 px wide view, a rect from -200 to 1400 withholds the event from the
				// pager, while 0 to 1080 passes it on. The bitmap must be non-null here.
				Matrix m = iv.getDisplayMatrix();
				RectF rect = new RectF(0, 0, iv.bitmapState.bitmap.getWidth()
						, iv.bitmapState.bitmap.getHeight());
				m.mapRect(rect);
				// Let the pager handle the event unless the image overflows on both sides
				if (rect.right > iv.getWidth() + 0.1 
						&& rect.left < -0.1) {
				} else {
					try {
						activity.pager.onTouchEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return true;
	}

}
