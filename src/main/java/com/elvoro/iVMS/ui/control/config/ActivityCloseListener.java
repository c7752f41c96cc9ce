/*
 * Click handler for the back button of the WiFi QR screen, set up in its onCreate; any click
 * finishes that activity.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class ActivityCloseListener implements OnClickListener {

  final WiFiQRGenrateActivity activity;

  ActivityCloseListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
