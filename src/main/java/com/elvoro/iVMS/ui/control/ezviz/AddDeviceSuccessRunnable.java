/*
 * UI-thread follow-up to a successful add: it dismisses the progress dialog, shows a toast,
 * toggles the soft keyboard and closes the activity.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.ui.component.ToastUtil;

final class AddDeviceSuccessRunnable implements Runnable {
	final AddDeviceRunnable owner;
	private final AlertDialog dialog;

	AddDeviceSuccessRunnable(AddDeviceRunnable callback, AlertDialog dialog) {
		this.owner = callback;
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dismiss();
		ToastUtil.makeToast(this.owner.activity, 2131362152, 0).show();
		// The hideFlags value of 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		this.owner.activity.inputManager.toggleSoftInput(0, 2);
		this.owner.activity.finish();
	}
}
