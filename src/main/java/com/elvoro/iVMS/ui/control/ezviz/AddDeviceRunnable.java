/*
 * Worker step that adds a camera using the activity's serial number and device name. It then hands
 * the outcome back through the activity's handler as a success or a failure runnable, and each of
 * those dismisses the shared dialog.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.account.DeviceManagerImpl;

final class AddDeviceRunnable implements Runnable {
	private final AlertDialog dialog;
	int errorCode;
	final EZVIZAddDeviceActivity activity;

	AddDeviceRunnable(EZVIZAddDeviceActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.errorCode = 0;
	}

	public final void run() {
		if (DeviceManagerImpl.getInstance().addCamera2(this.activity.serialNumber, this.activity.deviceName)) {
			this.activity.handler.post(new AddDeviceSuccessRunnable(this, this.dialog));
			return;
		}
		// The code is captured here on the worker thread, before posting, so the failure runnable
		// can read it later. On success it stays 0.
		this.errorCode = ErrorReporter.getInstance().getLastError();
		this.activity.handler.post(new AddDeviceFailRunnable(this, this.dialog));
	}
}
