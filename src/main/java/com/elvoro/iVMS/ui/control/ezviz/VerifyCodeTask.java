/*
 * Runs a login from the SMS verification screen behind a loading dialog. It then reports the
 * outcome as the activity's result code and closes the activity.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;

import com.elvoro.iVMS.ui.control.util.DialogUtils;

/**
 * Login task started from the SMS verification screen
 */
public final class VerifyCodeTask extends LoginAsyncTask {
    private Context context3;
    final EZVIZVerifySMSActivity activity;
    final AlertDialog dialog;

    public VerifyCodeTask(EZVIZVerifySMSActivity activity, Context context, String account, 
            String code, String option1, String option2, boolean option3) {
        // The code argument goes into the password slot of LoginAsyncTask.
        super(context, account, code, option1, option2, option3);
        this.activity = activity;
        this.dialog = DialogUtils.createLoadingDialog(activity);
        this.context3 = context;
    }

    @Override
    protected final void onLoginResult(Boolean success) {
        this.dialog.dismiss();
        // Failure passes LoginAsyncTask's errorCode as the result code; success passes 0.
        if (!success) {
            this.activity.setResult(errorCode);
        } else {
            this.activity.setResult(0);
        }
        this.activity.finish();
    }
}
