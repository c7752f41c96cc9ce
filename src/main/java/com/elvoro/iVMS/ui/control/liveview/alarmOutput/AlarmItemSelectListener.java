/*
 * Handles a toggled alarm output by sending it to the device. On success the list is redrawn; on
 * failure the flag is flipped back and the last error is shown.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import com.elvoro.iVMS.device.business.AlarmOutputBusiness;
import com.elvoro.iVMS.entity.StatusResult;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ToastUtil;

import java.util.Iterator;

final class AlarmItemSelectListener implements AlarmItemListener {
  final AlarmOutputActivity activity;

  AlarmItemSelectListener(AlarmOutputActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onAlarmItemSelected(StatusResult item) {
    // ToggleClickListener has already flipped item.success, so this call sends the newly requested
    // state.
    if(AlarmOutputBusiness.getInstance().setAlarmOutput(this.activity.device, item)) {
      this.activity.adapter.notifyDataSetChanged();
    }
    else {
      // the device refused the change: revert the toggled state
      Iterator iterator = this.activity.alarmItems.iterator();
      // Each list entry whose code equals the item's code flips item.success once; with a single
      // match, this undoes the earlier flip.
      while(iterator.hasNext()) {
        if(((StatusResult)iterator.next()).code == item.code) {
          boolean toggled = item.success ? false : true;
          item.success = toggled;
        }
      }

      // The text comes from ErrorReporter's last recorded error.
      ToastUtil.showMessageText(this.activity, ErrorReporter.getInstance().getErrorMessage(ErrorReporter.getInstance().getLastError()));
    }
  }
}
