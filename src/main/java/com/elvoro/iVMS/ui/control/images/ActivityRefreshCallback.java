package com.elvoro.iVMS.ui.control.images;

final class ActivityRefreshCallback implements ConfirmListener {
	
	final ImagesViewActivity activity;
	
	ActivityRefreshCallback(ImagesViewActivity act) {
		this.activity = act;
	}

	/**
	 * Confirm callback that restarts the activity's live task.
	 */
	@Override
	public void onConfirmed() {
		activity.startLiveTask();
	}
	
}
