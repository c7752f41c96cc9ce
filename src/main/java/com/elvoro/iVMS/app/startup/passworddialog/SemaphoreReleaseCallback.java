/*
 * Ends the wait in BlockingEntityLabeler by releasing one permit of the prompt's semaphore on
 * either outcome. A cancel also stamps the device's lastSeen with the current time.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import com.elvoro.iVMS.entity.Device;

final class SemaphoreReleaseCallback implements PasswordCallback {

    final ShowPasswordDialogTask owner;

    SemaphoreReleaseCallback(ShowPasswordDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPasswordOk() {
        owner.owner.owner.semaphore.release();
    }

    @Override
    public void onPasswordSet(Device entity) {
        entity.lastSeen = System.currentTimeMillis();
        owner.owner.owner.semaphore.release();
    }
}
