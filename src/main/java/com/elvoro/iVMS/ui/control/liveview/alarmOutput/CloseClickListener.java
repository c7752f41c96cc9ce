/*
 * Behaves like the cancel button: a click calls the activity's overridden finish, which hides the
 * overlay.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final AlarmOutputActivity activity;

  CloseClickListener(AlarmOutputActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.finish();
  }
}
