/*
 * Sends a registration request off the UI thread. Afterwards, on the UI thread, it either closes
 * EZVIZConfirmPWD with result 2 or shows a toast for the error code read from ErrorReporter.
 * isPhoneRegister decides which argument slots of the register call receive the contact and the
 * verification code.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public final class RegisterTask extends AsyncTask<Void, Void, Boolean> {
	
	final EZVIZConfirmPWD activity;
	private Boolean isPhoneRegister;
	private String username, password, contact, verifyCode;
	private int errorCode;
	final AlertDialog progressDialog;

	protected RegisterTask(EZVIZConfirmPWD ezvizConfirmPWD, Boolean isPhoneRegister, String username, String password,
			String contact, String verifyCode) {
		activity = ezvizConfirmPWD;
		// Built here; onPostExecute dismisses it whatever the outcome.
		progressDialog = DialogUtils.createLoadingDialog(activity);
		errorCode = 0;
		this.isPhoneRegister = isPhoneRegister;
		this.username = username;
		this.password = password;
		this.contact = contact;
		this.verifyCode = verifyCode;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		RegisterRespInfo info;
		// Phone registration puts contact and code in the fourth and fifth arguments with empty
		// strings after them; otherwise they go in the last two with empty strings before them.
		// Username and password are the same in both.
		if (this.isPhoneRegister) {
			info = EzvizAccountManager.getInstance().register(this.isPhoneRegister.booleanValue(), this.username,
					this.password, this.contact, this.verifyCode, "", "");
		} else {
			info = EzvizAccountManager.getInstance().register(this.isPhoneRegister.booleanValue(), this.username,
					this.password, "", "", this.contact, this.verifyCode);
		}
		// A null reply is the only failure signal, and the error is read at once on this
		// background thread.
		if (info == null) {
			errorCode = ErrorReporter.getInstance().getLastError();
		}
		boolean ret;
		if (info != null) {
			ret = true;
		} else {
			ret = false;
		}
		return Boolean.valueOf(ret);
	}

	@Override
	protected final void onPostExecute(Boolean registSuccess) {
		progressDialog.dismiss();
		if (registSuccess) {
			// Result 2 is what EZVIZInputCode and EZVIZInputPhone answer by finishing with 2
			// themselves.
			this.activity.setResult(2);
			this.activity.finish();
		} else {
			DialogUtils.showToast(activity, errorCode);
		}
	}

}
