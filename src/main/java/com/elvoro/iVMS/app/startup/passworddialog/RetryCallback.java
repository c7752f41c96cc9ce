/*
 * Single action run when the user asks to try again.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

interface RetryCallback {
    void onRetry();
}
