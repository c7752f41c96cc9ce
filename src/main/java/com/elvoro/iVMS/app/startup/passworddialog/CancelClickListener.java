/*
 * Handles the password dialog's cancel button. It hides the soft keyboard if the input method is
 * active, then reports onPasswordSet with the device. No password is checked or stored here, so
 * the device keeps its previous URL.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elvoro.iVMS.entity.Device;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final Activity theActivity;
    private final EditText passwordInput;
    private final PasswordCallback callback;
    private final Device entity;

    CancelClickListener(Activity theActivity, EditText passwordInput, PasswordCallback callback,
            Device entity) {
        this.theActivity = theActivity;
        this.passwordInput = passwordInput;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which) {
        InputMethodManager imm = (InputMethodManager) theActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 2);
        }
        // In the blocking flow this callback stamps lastSeen and releases the waiting thread.
        callback.onPasswordSet(entity);
    }

}
