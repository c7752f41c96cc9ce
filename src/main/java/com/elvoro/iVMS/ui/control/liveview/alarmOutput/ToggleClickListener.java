/*
 * On click, flips an alarm item's success flag and passes the item to the adapter's listener. As
 * AlarmItemSelectListener, that listener either keeps the new state once the device accepts it or
 * flips it back.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.view.View;

import com.elvoro.iVMS.entity.StatusResult;

final class ToggleClickListener implements View.OnClickListener {
  private final StatusResult item;
  final AlarmOutputAdapter adapter;

  ToggleClickListener(AlarmOutputAdapter adapter, StatusResult item) {
    super();
    this.adapter = adapter;
    this.item = item;
  }

  public final void onClick(View view) {
    StatusResult toggledItem = this.item;
    // The flip happens before the callback, so the listener sees the requested state.
    boolean toggled = this.item.success ? false : true;
    toggledItem.success = toggled;
    this.adapter.listener.onAlarmItemSelected(this.item);
  }
}
