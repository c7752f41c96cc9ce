/*
 * Checks the password typed into the dialog when OK is pressed. The trimmed text is accepted when
 * its MD5, taken twice, equals the device alias. The text then becomes the device URL, the channel
 * is updated and onPasswordOk is called. Otherwise a non-cancelable error dialog appears, and its
 * OK button builds a fresh input dialog for the same device and callback. The callback therefore
 * fires only on success or on a later cancel.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final Activity theActivity;
    private final EditText passwordInput;
    private final Device entity;
    private final PasswordCallback callback;

    ConfirmClickListener(Activity activity, EditText pwdInput,
            Device entity, PasswordCallback callback) {
        this.theActivity = activity;
        this.passwordInput = pwdInput;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InputMethodManager imm = (InputMethodManager) theActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 2);
        }
        // Because of the trim, surrounding spaces never count, and input made only of spaces is
        // treated as empty.
        String passwordStr = passwordInput.getText().toString().trim();

        // Example: typing "  abc " is tested as md5Crypto(md5Crypto("abc")) against the alias.
        if (entity.getAlias().equals(
                MD5Util.md5Crypto(MD5Util.md5Crypto(passwordStr)))) {
            // Verification is correct
            entity.setUrl(passwordStr);
            DeviceManager.getInstance().updateChannel(entity);
            callback.onPasswordOk();
        } else {
            // wrong or empty password: tell the user, then offer the input dialog again
            RetryAction retryAction = new RetryAction(this, theActivity, callback, entity);
            // Only the message differs between an empty entry and a wrong one; both lead to the
            // same retry path.
            boolean empty = TextUtils.isEmpty(passwordStr);
            AlertDialog.Builder builder = new AlertDialog.Builder(theActivity);
            builder.setTitle(2131361861);
            if (empty) {
                builder.setMessage(2131362101);
            } else {
                builder.setMessage(2131362082);
            }
            builder.setPositiveButton(R.string.OK, new RetryClickListener(retryAction));
            Dialog failDialog = builder.create();
            failDialog.setCancelable(false);
            failDialog.setCanceledOnTouchOutside(false);
            failDialog.show();
        }
    }

}
