/*
 * Applies the outcome of a device deletion on the panel's handler thread: the loading dialog is
 * always dismissed, then either the row is dropped from the list or the recorded error code is
 * shown.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class DeleteDeviceResultTask implements Runnable {

    final DeleteDeviceTask task;
    private final AlertDialog loading;
    private final boolean deleteSucceed;
    private final int position;

    DeleteDeviceResultTask(DeleteDeviceTask deleteDeviceTask,
            AlertDialog loadingDialog, boolean flag, int position) {
        super();
        this.task = deleteDeviceTask;
        this.loading = loadingDialog;
        this.deleteSucceed = flag;
        this.position = position;
    }

    @Override
    public void run() {
        this.loading.dismiss();
        if (this.deleteSucceed) {
            // panel.devices is the same list object the adapter wraps, so removing it here and
            // then notifying refreshes the visible rows.
            this.task.panel.devices.remove(this.position);
            this.task.panel.adapter.notifyDataSetChanged();
        }
        else
            DialogUtils.showToast(this.task.panel.context, this.task.result);
    }
}
