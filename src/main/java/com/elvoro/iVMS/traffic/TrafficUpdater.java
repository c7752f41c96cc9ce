/*
 * Applies one timer tick to the shared TrafficStats. For each registered source, it rolls the day
 * and month counters over when the date has changed. It then adds the source's count to the mobile
 * or Wi-Fi totals according to the current network type, and saves. The TrafficManager listener
 * lock is held throughout, so sources cannot be added or removed mid-tick.
 */
package com.elvoro.iVMS.traffic;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.core.TimeSource;
import com.elvoro.iVMS.stats.TrafficStats;

import java.util.ArrayList;

final class TrafficUpdater implements TickListener {
    final TrafficManager owner;

    TrafficUpdater(TrafficManager trafficManager) {
        owner = trafficManager;
    }

    @Override
    public final void onTick() {
        synchronized (owner.listeners) {
            for (TimeSource timeSource : (ArrayList<TimeSource>) owner.listeners) {
                long traffic = timeSource.getTime();
                new StringBuilder("PlayTrafficManager traffic: ").append(traffic).append(" listsize: ").append(owner.listeners.size()).toString();
                TrafficStats stats = TrafficStats.getInstance();
                // An empty key only receives today's date; no counters are cleared.
                if (!"".equals(stats.dateKey)) {
                    String s = stats.dateKey;
                    if (!TrafficStats.currentDate().equals(s)) {
                        // A new day clears the day counters, a new month (yyyyMM) the month counters
                        stats.wifiDayBytes = 0L;
                        stats.mobileDayBytes = 0L;
                        String s1 = TrafficStats.currentDate();
                        // Dropping the last two characters of yyyyMMdd leaves yyyyMM. Keys that
                        // differ only in the day reset just the day counters, while a different
                        // month or year also resets the month counters. History counters are never
                        // reset.
                        if (!s1.substring(0, -2 + s1.length()).equals(s.substring(0, -2 + s.length()))) {
                            stats.wifiMonthBytes = 0L;
                            stats.mobileMonthBytes = 0L;
                        }
                        stats.dateKey = TrafficStats.currentDate();
                    }
                } else {
                    stats.dateKey = TrafficStats.currentDate();
                }
                // The network type is read for each source on each tick, so that source's whole
                // count for the interval goes to whichever network is current at that moment.
                if (!CustomApplication.getInstance().getAppManager().isWifi) {
                    stats.mobileHistoryBytes = traffic + stats.mobileHistoryBytes;
                    stats.mobileMonthBytes = traffic + stats.mobileMonthBytes;
                    stats.mobileDayBytes = traffic + stats.mobileDayBytes;
                } else {
                    stats.wifiHistoryBytes = traffic + stats.wifiHistoryBytes;
                    stats.wifiMonthBytes = traffic + stats.wifiMonthBytes;
                    stats.wifiDayBytes = traffic + stats.wifiDayBytes;
                }
                // Saved after each source, so several sources mean several writes per tick.
                stats.save();
            }
        }
    }
}
