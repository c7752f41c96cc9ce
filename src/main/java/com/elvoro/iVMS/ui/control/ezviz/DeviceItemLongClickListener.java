/*
 * A long press on a device row opens a confirmation dialog whose OK button hands the row position
 * to DeleteConfirmListener; Cancel only closes the dialog.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.elvoro.iVMS.R;

final class DeviceItemLongClickListener implements OnItemLongClickListener {

  final EZVIZDevicePanel panel;

  DeviceItemLongClickListener(EZVIZDevicePanel panel) {
    this.panel = panel;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
      int position, long rowId) {
    // Ask for confirmation before deleting the device
    AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.context);
    builder.setTitle(R.string.device_prompt);
    builder.setMessage(this.panel.context.getResources().getString(R.string.mcu_delete_device_prompt_str) + "?");
    builder.setPositiveButton(R.string.device_ok, new DeleteConfirmListener(this.panel, position));
    builder.setNegativeButton(R.string.device_cancel, null);
    builder.show();
    // Returning true consumes the long press, so the list does not also deliver a normal item
    // click for it.
    return true;
  }
}
