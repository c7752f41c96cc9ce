/*
 * Submits the captcha for a registration request in the background, sending the request id, email
 * and typed captcha to the account manager. On success it starts the button countdown and opens
 * the code-input screen with the entered address and the current Type; on failure it clears the
 * countdown, shows the recorded error and loads a fresh captcha.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class RequestCodeTask extends AsyncTask {
    final PhoneInputController controller;
    private int errorCode = 0;
    final AlertDialog progressDialog;
    private String requestId;
    private String userCode;
    private String userEmail;

    public RequestCodeTask(PhoneInputController ec, String ri, String ac, String sc) {
        this.controller = ec;
        this.progressDialog = DialogUtils.createLoadingDialog(this.controller.context);
        this.requestId = ri;
        this.userEmail = ac;
        this.userCode = sc;
    }

    protected final Object doInBackground(Object... params) {
        boolean bSuccess = EzvizAccountManager.getInstance().verifyCode(this.requestId, this.userEmail, this.userCode);
        if (!bSuccess) {
            // Recorded on the worker thread only when the call fails; otherwise it stays 0.
            this.errorCode = ErrorReporter.getInstance().getLastError();
        }
        return Boolean.valueOf(bSuccess);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean valueOf = Boolean.valueOf(((Boolean) result).booleanValue());
        this.progressDialog.dismiss();
        if (valueOf.booleanValue()) {
            this.controller.startCountdown();
            this.controller.activity.startActivityRequest11(this.controller.context, EZVIZInputCode.class, "VerifyAccount", this.controller.phone, "Type", this.controller.activity.getIntent().getStringExtra("Type"));
            return;
        }
        // Zeroing the count makes any running countdown loop stop after it next decrements.
        this.controller.countdownSeconds = 0;
        DialogUtils.showToast(this.controller.context, this.errorCode);
        this.controller.refreshCaptcha();
    }
}
