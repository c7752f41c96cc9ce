/*
 * Reopens the password input dialog after a failed check. It builds a fresh dialog from
 * PasswordDialogFactory with the same activity, callback and device, so retries can repeat until a
 * correct password or a cancel.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.app.Activity;
import android.app.Dialog;

import com.elvoro.iVMS.entity.Device;

final class RetryAction implements RetryCallback {
    final ConfirmClickListener owner;
    private final Activity theActivity;
    private final PasswordCallback callback;
    private final Device entity;

    RetryAction(ConfirmClickListener owner, Activity theActivity, PasswordCallback callback,
            Device entity) {
        this.owner = owner;
        this.theActivity = theActivity;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void onRetry() {
        Dialog dialog = PasswordDialogFactory.createDialog(theActivity, callback, entity);
        dialog.show();
    }

}
