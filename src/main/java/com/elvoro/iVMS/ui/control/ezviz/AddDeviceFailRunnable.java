/*
 * Runs on the activity's handler after a failed add-device attempt: it closes the progress dialog,
 * then turns the error code stored on the worker into a message dialog.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.net.error.ErrorReporter;

final class AddDeviceFailRunnable implements Runnable {
	final AddDeviceRunnable owner;
	private final AlertDialog dialog;

	AddDeviceFailRunnable(AddDeviceRunnable callback, AlertDialog dialog) {
		this.owner = callback;
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dismiss();
		// errorCode was filled in by AddDeviceRunnable before it posted this runnable, so it holds
		// the last reported error.
		String errorMsg = ErrorReporter.getInstance().getErrorMessage(this.owner.errorCode);
		AlertDialog d = EZVIZAddDeviceActivity.getMessageDialog(this.owner.activity, errorMsg);
		d.show();
	}
}
