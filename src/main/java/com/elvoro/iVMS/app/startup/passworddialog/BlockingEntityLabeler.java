/*
 * Blocks the requesting thread on the prompt's semaphore until a dialog outcome releases it. It
 * then returns the device URL. ConfirmClickListener sets that URL to the typed password on
 * success, and a cancel leaves it unchanged.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import com.elvoro.iVMS.business.listener.DeviceStatusListener;
import com.elvoro.iVMS.entity.Device;

final class BlockingEntityLabeler implements DeviceStatusListener {

    final BlockingPasswordPrompt owner;
    BlockingEntityLabeler(BlockingPasswordPrompt owner) {
        this.owner = owner;
    }

    // shows the password dialog on the main thread and blocks until it is answered
    @Override
    public final String requestPassword(Device entity) {
        // Locking this instance lets only one request wait at a time. The caller must not be the
        // main thread, because the posted task needs the main looper to run and release the
        // semaphore.
        synchronized(this) {
            this.owner.mainHandler.post(new ShowPasswordDialogTask(this,entity));
            try {
                this.owner.semaphore.acquire();
            } catch (InterruptedException e) {
                // After an interruption the method still returns whatever URL the device holds.
                e.printStackTrace();
            }
            new StringBuilder("CustomLog  AppUIControl B 2: ").append(entity.getUrl()).toString();
            return entity.getUrl();
        }
    }

}
