/*
 * UI-thread end of the logout flow. It dismisses the dialog, sets result code 2, turns off
 * auto-login, keeps the saved username with a blank password, then finishes the activity.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.app.PreferenceStore;

final class LoginSuccessRunnable implements Runnable {
	final LoginDialogRunnable owner;
	private final AlertDialog dialog;

	LoginSuccessRunnable(LoginDialogRunnable callback, AlertDialog dialog) {
		this.owner = callback;
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dismiss();
		// setResult comes before finish so the caller receives code 2.
		this.owner.owner.activity.setResult(2);
		PreferenceStore.getInstance().setSp7AutoLogin(false);
		PreferenceStore.getInstance().saveSp7Account(PreferenceStore.getInstance().getSp7Username(), "");
		this.owner.owner.activity.finish();
	}
}
