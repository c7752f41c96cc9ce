/*
 * Asks the account manager in the background to send a password-reset SMS for the entered account,
 * passing the request id, the typed captcha and whether the last language was Chinese. A non-null
 * response counts as success: the countdown starts and the code-input screen opens with the
 * account, the phone number from the response and the current Type. A null response clears the
 * countdown, shows the recorded error and reloads the captcha.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public final class RetrievePwdTask2 extends AsyncTask {
    final PhoneInputController controller;
    private int errorCode = 0;
    final AlertDialog progressDialog;
    private String requestId;
    private String userCode;
    private String userEmail;

    public RetrievePwdTask2(PhoneInputController ec, String ri, String ac, String sc) {
        this.controller = ec;
        this.progressDialog = DialogUtils.createLoadingDialog(this.controller.context);
        this.userEmail = ac;
        this.requestId = ri;
        this.userCode = sc;
    }

    protected final Object doInBackground(Object... params) {
        RetrievePwdRespInfo retrievePwdRespInfo = EzvizAccountManager.getInstance().requestResetPasswordSms(PreferenceStore.getInstance().isLastLanguageChinese(), this.userEmail, this.requestId, this.userCode);
        // Null is the only failure signal here, and the error code is read right after the call on
        // the worker thread.
        if (retrievePwdRespInfo == null) {
            this.errorCode = ErrorReporter.getInstance().getLastError();
        }
        return retrievePwdRespInfo;
    }

    @Override
    protected final void onPostExecute(Object result) {
        RetrievePwdRespInfo retrievePwdRespInfo = (RetrievePwdRespInfo) result;
        this.progressDialog.dismiss();
        if (retrievePwdRespInfo != null) {
            this.controller.startCountdown();
            this.controller.activity.startActivityRequest12(this.controller.context, EZVIZInputCode.class, "VerifyAccount", this.controller.phone, "PhoneNumber", retrievePwdRespInfo.getPhoneNumber(), "Type", this.controller.activity.getIntent().getStringExtra("Type"));
            return;
        }
        this.controller.countdownSeconds = 0;
        DialogUtils.showToast(this.controller.context, this.errorCode);
        this.controller.refreshCaptcha();
    }
}
