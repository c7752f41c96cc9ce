/*
 * Makes the password change as a blocking call with the activity's old and new passwords, then
 * posts a ChangePwdResultTask to the activity's handler so the outcome is shown there.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.Dialog;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.business.account.AccountService;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class ChangePwdTask implements Runnable {

	final EZVIZChangePWDActivity activity;
	private final Dialog dialog;
	int result;

	ChangePwdTask(EZVIZChangePWDActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		result = 0;
	}

	@Override
	public void run() {
		AccountService accountManager = EzvizAccountManager.getInstance();

		boolean modifySucceed = accountManager.modifyPassword2(activity.oldPassword,
		        activity.newPassword);
		// The error is read right after the failing call so the reporter's last error belongs to
		// it; result stays 0 on success.
		if (!modifySucceed)
			result = ErrorReporter.getInstance().getLastError();
		activity.handler.post(new ChangePwdResultTask(this, dialog, modifySucceed));
	}
}
