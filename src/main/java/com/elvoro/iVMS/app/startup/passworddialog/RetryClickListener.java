/*
 * Turns a dialog button click into RetryCallback.onRetry, ignoring which dialog and button fired.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private final RetryCallback callback;

    RetryClickListener(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onRetry();
    }
    
}
