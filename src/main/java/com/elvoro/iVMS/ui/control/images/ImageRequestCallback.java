package com.elvoro.iVMS.ui.control.images;

import android.widget.ImageView;

/**
 * Receives a clicked cell's group index, index within the group and selector view.
 */
public interface ImageRequestCallback {
	
	void onImageRequested(int groupIndex, int childIndex, ImageView selectView);

}
