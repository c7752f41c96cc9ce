/*
 * Resets an account password in the background from the account, verification code and new
 * password, then on the UI thread either closes the confirm-password screen with result code 2 or
 * shows a toast for the recorded error.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public final class ConfirmPwdTask extends AsyncTask {
    final EZVIZConfirmPWD activity;
    final AlertDialog progressDialog;
    private String account;
    private String code;
    private int errorCode = 0;
    private String password;

    protected ConfirmPwdTask(EZVIZConfirmPWD ap, String ac, String sc, String pwd) {
        this.activity = ap;
        this.progressDialog = DialogUtils.createLoadingDialog(this.activity);
        this.account = ac;
        this.code = sc;
        this.password = pwd;
    }

    protected final Object doInBackground(Object... params) {
        boolean bSuccess = EzvizAccountManager.getInstance().resetPassword2(this.account, this.code, this.password);
        if (!bSuccess) {
            // Captured on the worker thread right after the failure; onPostExecute reads it once
            // the background step has finished.
            this.errorCode = ErrorReporter.getInstance().getLastError();
        }
        return Boolean.valueOf(bSuccess);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean valueOf = Boolean.valueOf(((Boolean) result).booleanValue());
        this.progressDialog.dismiss();
        if (valueOf.booleanValue()) {
            // The screen closes with result code 2 only on success; a failure leaves it open so
            // the user can try again.
            this.activity.setResult(2);
            this.activity.finish();
            return;
        }
        DialogUtils.showToast(this.activity, this.errorCode);
    }
}
