/*
 * Checks the SMS code typed for an account in the background. On success it opens the
 * confirm-password screen carrying the account, code and Type; on failure it shows a toast for the
 * recorded error.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public final class VerifyCodeTask2 extends AsyncTask {
    final EZVIZInputCode activity;
    private String account;
    private int errorCode = 0;
    final AlertDialog progressDialog;
    private String userCode;

    public VerifyCodeTask2(EZVIZInputCode ap, String account, String userCode) {
        this.activity = ap;
        this.progressDialog = DialogUtils.createLoadingDialog(this.activity);
        this.account = account;
        this.userCode = userCode;
    }

    protected final Object doInBackground(Object... params) {
        boolean bSuccess = EzvizAccountManager.getInstance().verifySmsCode2(this.account, this.userCode);
        if (!bSuccess) {
            this.errorCode = ErrorReporter.getInstance().getLastError();
        }
        return Boolean.valueOf(bSuccess);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean valueOf = Boolean.valueOf(((Boolean) result).booleanValue());
        this.progressDialog.dismiss();
        if (valueOf.booleanValue()) {
            // The request code passed is 11 for EZVIZ_REGISTER and 12 for any other type. Both
            // branches read the account and code from the activity's fields, not from this task's
            // account and userCode.
            if (this.activity.type.equals("EZVIZ_REGISTER")) {
                this.activity.startActivityWithExtras(this.activity, EZVIZConfirmPWD.class, "VerifyAccount", this.activity.account, "VerifyCode", this.activity.code, "Type", this.activity.type, 11);
            } else {
                this.activity.startActivityWithExtras(this.activity, EZVIZConfirmPWD.class, "VerifyAccount", this.activity.account, "VerifyCode", this.activity.code, "Type", this.activity.type, 12);
            }
        } else {
            DialogUtils.showToast(this.activity, this.errorCode);
        }
    }
}
