/*
 * Asks the account manager in the background to send a password-reset code to a phone or email. On
 * success it starts the countdown and opens EZVIZInputCode with request code 12. On failure it
 * zeroes the countdown and toasts the stored error.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public final class RetrievePwdTask extends AsyncTask<Object, Void, Object> {

	final PhoneVerifyHelper owner;
	private String phoneNumber;
	private String sessionId;
	private String extra;
	private int errorCode = 0;
    final AlertDialog progressDialog;

	public RetrievePwdTask(PhoneVerifyHelper phoneVerifyHelper, String sessionId, String phoneNumber, String extra) {
		owner = phoneVerifyHelper;
		progressDialog = DialogUtils.createLoadingDialog(phoneVerifyHelper.context);
		this.phoneNumber = phoneNumber;
		this.sessionId = sessionId;
		this.extra = extra;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The language flag from PreferenceStore goes with the request; a null reply marks
		// failure, and the error code is captured at once.
		RetrievePwdRespInfo info = EzvizAccountManager.getInstance().requestResetPasswordSms(
				PreferenceStore.getInstance().isLastLanguageChinese(), this.phoneNumber, this.sessionId, this.extra);
		if (info == null) {
			errorCode = ErrorReporter.getInstance().getLastError();
		}
		return info;
	}

	@Override
	protected final void onPostExecute(Object result) {
		RetrievePwdRespInfo info = (RetrievePwdRespInfo) result;
		progressDialog.dismiss();
		if (info != null) {
			owner.startCountdown();
			// Passes the typed account as VerifyAccount, the phone number from the reply as
			// PhoneNumber, and the incoming Type, so EZVIZInputCode can show the number when the
			// reply carries one.
			owner.activity.startActivityRequest12(owner.context, EZVIZInputCode.class, "VerifyAccount",
					owner.phoneNumber, "PhoneNumber", info.getPhoneNumber(), "Type",
					owner.activity.getIntent().getStringExtra("Type"));
		}else {
			// Zeroing countdown ends any countdown loop already running on its next pass.
			owner.countdown = 0;
			DialogUtils.showToast(owner.context, errorCode);
		}
	}

}
