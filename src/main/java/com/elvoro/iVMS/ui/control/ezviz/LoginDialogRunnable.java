/*
 * Worker step that logs out through EzvizAccountManager with the argument true, then posts
 * LoginSuccessRunnable to the activity's handler to finish the screen.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.account.EzvizAccountManager;

final class LoginDialogRunnable implements Runnable {
	final AccountMgrConfirmListener owner;
	private final AlertDialog dialog;

	LoginDialogRunnable(AccountMgrConfirmListener callback, AlertDialog dialog) {
		this.owner = callback;
		this.dialog = dialog;
	}

	public final void run() {
		EzvizAccountManager.getInstance().logout2(true);
		this.owner.activity.handler.post(new LoginSuccessRunnable(this, this.dialog));
	}
}
