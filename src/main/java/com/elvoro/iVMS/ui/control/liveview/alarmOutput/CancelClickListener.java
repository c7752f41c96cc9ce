/*
 * A click closes the alarm output screen through the activity's overridden finish, so the overlay
 * is hidden and the exit transition applied.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final AlarmOutputActivity activity;

  CancelClickListener(AlarmOutputActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.finish();
  }
}
