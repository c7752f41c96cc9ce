/*
 * Registration counterpart of RetrievePwdTask: it calls verifyCode in the background with the
 * session id and the value PhoneVerifyHelper supplies, which is the trimmed phone input. Success
 * starts the countdown and opens EZVIZInputCode with request code 11; failure zeroes the countdown
 * and toasts the error.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class VerifyCodeTask extends AsyncTask<Void, Void, Boolean> {

	final PhoneVerifyHelper owner;
	private String sessionId;
	private String code;
	private String extra;
	int errorCode = 0;// 错误码
	final AlertDialog progressDialog;

	public VerifyCodeTask(PhoneVerifyHelper phoneVerifyHelper, String sessionId, String code, String extra) {
		owner = phoneVerifyHelper;
		progressDialog = DialogUtils.createLoadingDialog(phoneVerifyHelper.context);
		this.sessionId = sessionId;
		this.code = code;
		this.extra = extra;
	}

	protected Boolean doInBackground(Void... params) {
		// A false result is the failure signal, and the last error is captured on this thread
		// before returning.
		boolean success = EzvizAccountManager.getInstance().verifyCode(this.sessionId, this.code, this.extra);
		if (!success) {
			this.errorCode = ErrorReporter.getInstance().getLastError();
		}
		return success;
	}

	protected void onPostExecute(Boolean registSuccess) {
		this.progressDialog.dismiss();
		// Unboxes the Boolean returned by doInBackground.
		if (registSuccess == true) {
			this.owner.startCountdown();
			// Sends only VerifyAccount and Type, so EZVIZInputCode falls back to showing the
			// account.
			this.owner.activity.startActivityRequest11(this.owner.context, EZVIZInputCode.class, "VerifyAccount",
					this.owner.phoneNumber, "Type",
					this.owner.activity.getIntent().getStringExtra("Type"));
		} else {
			this.owner.countdown = 0;
			DialogUtils.showToast(this.owner.context, this.errorCode);
		}

	}
}
