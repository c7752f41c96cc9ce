/*
 * Click handler for the back button of the data statistics screen; any click finishes that
 * activity.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class DataStatisticsCloseListener implements OnClickListener {

  final DataStatisticsActivity activity;

  DataStatisticsCloseListener(DataStatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
