/*
 * Forwards a grid cell request, with group index, child index and selector view, to the fragment's
 * onChildClicked.
 */
package com.elvoro.iVMS.ui.control.images;

import android.widget.ImageView;

final class PictureLoadListener implements ImageRequestCallback {

	final PictureVideoFragment fragment;

	PictureLoadListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void onImageRequested(int groupIndex, int childIndex, ImageView iv) {
		fragment.onChildClicked(groupIndex, childIndex, iv);
	}


}
