/*
 * Builds the password input dialog for a device without showing it. The dialog uses the device
 * title as heading and the inflated change_password_input layout. OK is wired to
 * ConfirmClickListener and Cancel to CancelClickListener, and both share the same EditText, device
 * and callback.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.Device;

public final class PasswordDialogFactory {
    public static Dialog createDialog(Activity theActivity, final PasswordCallback callback,
            final Device entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(theActivity);
        builder.setTitle(entity.getTitle());
        LayoutInflater inflater = LayoutInflater.from(theActivity);
        View view = inflater.inflate(R.layout.change_password_input, null);
        final EditText passwordInput = (EditText) view.findViewById(R.id.et_change_first);
        builder.setView(view);
        builder.setPositiveButton(R.string.OK, new ConfirmClickListener(theActivity,
                passwordInput, entity, callback));
        builder.setNegativeButton(R.string.CANCEL, new CancelClickListener(theActivity,
                passwordInput, callback, entity));

        Dialog dialog = builder.create();
        // The back key and outside taps are blocked, so the dialog closes only through its two
        // buttons and their listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

}
