/*
 * Verifies an account name through the account manager in the background and, on success, starts
 * RegisterTask with the account, password, verify account and verify code held by the
 * confirm-password screen; on failure it shows a toast for the recorded error code. The loading
 * dialog is created in the constructor and dismissed when the result arrives.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public final class CheckAccountTask extends AsyncTask {
    private String account;
    final EZVIZConfirmPWD activity;
    private int errorCode = 0;
    final AlertDialog progressDialog;

    protected CheckAccountTask(EZVIZConfirmPWD activity, String ac) {
        this.activity = activity;
        this.progressDialog = DialogUtils.createLoadingDialog(this.activity);
        this.account = ac;
    }

    protected final Object doInBackground(Object... params) {
        boolean bSuccess = EzvizAccountManager.getInstance().verifyUserName2(this.account);
        if (!bSuccess) {
            // Read on the worker thread right after the failed call; onPostExecute runs later on
            // the UI thread and passes it to the toast.
            this.errorCode = ErrorReporter.getInstance().getLastError();
        }
        return Boolean.valueOf(bSuccess);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean valueOf = Boolean.valueOf(((Boolean) result).booleanValue());
        this.progressDialog.dismiss();
        if (valueOf.booleanValue()) {
            if (PreferenceStore.getInstance().isLastLanguageChinese()) {
                // The two branches differ only in the boolean passed to RegisterTask, which
                // follows whether the last language was Chinese.
                new RegisterTask(this.activity, true, this.activity.account, this.activity.password, this.activity.verifyAccount, this.activity.verifyCode).execute(new Void[3]);
            } else {
                new RegisterTask(this.activity, false, this.activity.account, this.activity.password, this.activity.verifyAccount, this.activity.verifyCode).execute(new Void[3]);
            }
        } else {
            DialogUtils.showToast(this.activity, this.errorCode);
        }
    }
}
