/*
 * Runs on the main thread and shows the password dialog over ActivityStack's current activity. A
 * SemaphoreReleaseCallback frees the thread waiting in BlockingEntityLabeler once the dialog is
 * answered.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.app.Dialog;

import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.entity.Device;

final class ShowPasswordDialogTask implements Runnable {

    final BlockingEntityLabeler owner;
    private final Device entity;

    ShowPasswordDialogTask(BlockingEntityLabeler blockingEntityLabeler, Device entity) {
        this.owner = blockingEntityLabeler;
        this.entity = entity;
    }

    @Override
    public final void run() {
        Dialog dialog = PasswordDialogFactory.createDialog(
                ActivityStack.getInstance().currentActivity,
                new SemaphoreReleaseCallback(this), entity);
        dialog.show();
        return;
    }
    
}
