package com.elvoro.iVMS.ui.control.config;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.elvoro.iVMS.stats.TrafficStats;

final class ClearStatisticsConfirmListener implements OnClickListener {

  final ClearStatisticsClickListener parentListener;

  ClearStatisticsConfirmListener(ClearStatisticsClickListener parentListener) {
    this.parentListener = parentListener;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int buttonIndex) {
    // Zeroes all six counters (mobile and wifi, each for day, total and month), then saves them
    // before refreshing the screen.
    TrafficStats stats = TrafficStats.getInstance();
    stats.mobileDayBytes = 0L;
    stats.mobileHistoryBytes = 0L;
    stats.mobileMonthBytes = 0L;
    stats.wifiDayBytes = 0L;
    stats.wifiHistoryBytes = 0L;
    stats.wifiMonthBytes = 0L;
    stats.save();
    parentListener.activity.updateStatistics();
  }
}
