/*
 * Reports a password dialog's outcome: accepted, or cancelled for a device.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import com.elvoro.iVMS.entity.Device;

public interface PasswordCallback {
    void onPasswordOk();
    void onPasswordSet(Device entity);
}
