/*
 * Deletes one device from the device manager by its location, on whatever thread runs it, and
 * hands the outcome to DeleteDeviceResultTask through the panel's handler.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;

import com.elvoro.iVMS.account.DeviceManagerImpl;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class DeleteDeviceTask implements Runnable {
  final EZVIZDevicePanel panel;
  private final int position;
  private final AlertDialog loadingDialog;
  int result;

  DeleteDeviceTask(EZVIZDevicePanel panel, int pos,
      AlertDialog loadingDialog) {
    this.panel = panel;
    this.position = pos;
    this.loadingDialog = loadingDialog;
    result = 0;
  }

  @Override
  public void run() {
    // The device is looked up by position when the task runs, so the position must still index the
    // same row as when the prompt opened.
    Device device = this.panel.adapter.getDevice(this.position);
    boolean deleteSucceed = DeviceManagerImpl.getInstance().removeDevice(device.getLocation());
    // The error is captured right after the failed removal; result is left at 0 when the removal
    // succeeds.
    if (!deleteSucceed)
      result = ErrorReporter.getInstance().getLastError();
    this.panel.handler.post(new DeleteDeviceResultTask(this, this.loadingDialog, deleteSucceed, this.position));
  }
}
