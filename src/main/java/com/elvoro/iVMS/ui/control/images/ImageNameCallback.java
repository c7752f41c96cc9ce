/*
 * Forwards a selected item's name and position to the activity's openLocalPlayback.
 */
package com.elvoro.iVMS.ui.control.images;

final class ImageNameCallback implements ItemSelectCallback {
	
	final ImagesViewActivity activity;
	
	ImageNameCallback(ImagesViewActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onItemSelected(String name, int position) {
		activity.openLocalPlayback(name, position);
	}

}
