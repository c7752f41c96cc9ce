package com.elvoro.iVMS.ui.control.images;

final class ActivityRefreshCallback implements ConfirmListener {
	
	final ImagesViewActivity activity;
	
	ActivityRefreshCallback(ImagesViewActivity act) {
		this.activity = act;
	}

	/**
	 * Confirm callback that deletes the activity's current image.
	 */
	@Override
	public void onConfirmed() {
		activity.deleteCurrentImage();
	}
	
}
