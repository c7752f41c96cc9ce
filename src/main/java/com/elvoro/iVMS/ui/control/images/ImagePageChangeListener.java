/*
 * Keeps the viewer's paging state in step with its ViewPager.
 */
package com.elvoro.iVMS.ui.control.images;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ImagesViewActivity activity;
	
	ImagePageChangeListener(ImagesViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// wasScaled is true only while the pager is being dragged, and ImageTouchListener stops
		// feeding its detectors meanwhile.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				activity.wasScaled = true;
		} else {
			activity.wasScaled = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The outgoing page's view is fetched before currentIndex changes, so it can be reset to
		// its own bitmap.
		ImageViewTouch touch = activity.adapter.getTouchView(activity.currentIndex);
		activity.currentIndex = position;
		activity.updatePageCounter();

		if (touch != null) {
			touch.resetBitmap(touch.bitmapState.bitmap);
		}
	}
	
}
