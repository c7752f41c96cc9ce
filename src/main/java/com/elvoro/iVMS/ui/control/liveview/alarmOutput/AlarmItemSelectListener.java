package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import com.elvoro.iVMS.device.business.AlarmOutputBusiness;
import com.elvoro.iVMS.entity.StatusResult;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ToastUtil;

final class AlarmItemSelectListener implements AlarmItemListener {
  final AlarmOutputActivity activity;

  AlarmItemSelectListener(AlarmOutputActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * item arrives already flipped by ToggleClickListener. On success the rows redraw. On failure
   * setAlarmOutput has flipped item back, and the last error is shown.
   */
  public final void onAlarmItemSelected(StatusResult item) {
    if(AlarmOutputBusiness.getInstance().setAlarmOutput(this.activity.device, item)) {
      this.activity.adapter.notifyDataSetChanged();
    }
    else {
      ToastUtil.showMessageText(this.activity, ErrorReporter.getInstance().getErrorMessage(ErrorReporter.getInstance().getLastError()));
    }
  }
}
