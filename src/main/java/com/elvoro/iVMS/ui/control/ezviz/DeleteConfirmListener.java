/*
 * Handles the positive button of the delete prompt by starting a background thread that runs
 * DeleteDeviceTask for the list position captured when the prompt was built.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class DeleteConfirmListener implements OnClickListener {

    final EZVIZDevicePanel panel;
    private final int position;

    DeleteConfirmListener(EZVIZDevicePanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog loadingDialog = DialogUtils.createLoadingDialog(DeleteConfirmListener.this.panel.context);
        Thread deleteThread = new Thread(new DeleteDeviceTask(this.panel, this.position, loadingDialog));
        // The removal runs off the click thread, and DeleteDeviceResultTask later dismisses this
        // loading dialog through the panel's handler.
        deleteThread.start();
    }
}
