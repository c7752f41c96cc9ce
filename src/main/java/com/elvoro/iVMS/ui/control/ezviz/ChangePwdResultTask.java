/*
 * Finishes a password change on the thread of the handler it is posted to: it closes the loading
 * dialog, then either reports success, closes the activity and stores the credentials, or shows
 * the error code that ChangePwdTask recorded.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.Dialog;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class ChangePwdResultTask implements Runnable {

    final ChangePwdTask task;
    private final Dialog dialog;
    /**
     * Outcome computed by ChangePwdTask; task.result only carries an error code when this is
     * false.
     */
    private final boolean modifySucceed;

    ChangePwdResultTask(ChangePwdTask changePwdTask, Dialog dialog,
            boolean flag) {
        super();
        this.task = changePwdTask;
        this.dialog = dialog;
        modifySucceed = flag;
    }

    @Override
    public void run() {
        dialog.dismiss();// dismiss loading dialog
        if (modifySucceed) {
            ToastUtil.makeToastWithText(
                    task.activity,// Context
                    task.activity.getString(R.string.mcu_change_account_password_success_txt),// Text
                    Toast.LENGTH_LONG)// Duration
                    .show();
            this.task.activity.finish();
            // The stored password is the activity's confirmPassword, keyed by the current user's
            // index code, and it is saved after finish() has been requested.
            PreferenceStore.getInstance().saveSp7Account(EzvizAccountManager.getInstance().getUserInfo2().userDto.getIndexCode(), task.activity.confirmPassword);
        } else
            DialogUtils.showToast(task.activity, task.result);
    }
}
