/*
 * Dialog confirm-button listener that shows the activity's progress indicator, then asks each
 * content fragment the controller currently holds to refresh itself.
 */
package com.elvoro.iVMS.ui.control.main;

import android.content.DialogInterface;

/**
 * 确认按钮
 * 
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final RootActivity activity;
	
	ConfirmClickListener(RootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Progress is shown before the refreshes start, and either fragment may be null and is
		// then skipped.
		activity.showProgress();
		MainController controller = activity.controller;
		if (controller.otherFragment != null) {
			((BaseFragment) controller.otherFragment).refresh();
		}
		if (controller.liveViewFragment != null) {
			((BaseFragment) controller.liveViewFragment).refresh();
		}
	}
}
