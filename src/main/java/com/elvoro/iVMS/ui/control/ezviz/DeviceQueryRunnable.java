/*
 * Worker step that looks up a device by the activity's serial number and stores the result
 * directly on the activity. It then posts DeviceInfoUpdateRunnable to the handler in both the
 * found and not-found cases.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.account.DeviceManagerImpl;

final class DeviceQueryRunnable implements Runnable {
	private final AlertDialog dialog;
	int errorCode;
	final EZVIZAddDeviceActivity activity;

	DeviceQueryRunnable(EZVIZAddDeviceActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.errorCode = 0;
	}

	public final void run() {
		this.activity.searchResult = DeviceManagerImpl.getInstance().searchDevice(this.activity.serialNumber);
		// errorCode is filled in only when the result is null, which is the one case where
		// DeviceInfoUpdateRunnable reads it.
		if (this.activity.searchResult == null) {
			this.errorCode = ErrorReporter.getInstance().getLastError();
		}
		this.activity.handler.post(new DeviceInfoUpdateRunnable(this, this.dialog));
	}
}
