/*
 * Callback fired when the user toggles one alarm output item in the list.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import com.elvoro.iVMS.entity.StatusResult;

public interface AlarmItemListener {
  void onAlarmItemSelected(StatusResult item);
}
