/*
 * Holds the running mobile and Wi-Fi byte totals for the current day, the month and all time. They
 * are loaded once from PreferenceStore when the shared instance is first created. Callers update
 * the public fields directly and call save to write all six back together with today's yyyyMMdd
 * date. formatBytes turns a byte count into a short KB, MB, GB or TB string.
 */
package com.elvoro.iVMS.stats;

import com.elvoro.iVMS.app.PreferenceStore;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TrafficStats {
    private static TrafficStats instance;
    public long mobileDayBytes;
    public long mobileMonthBytes;
    public long mobileHistoryBytes;
    public long wifiDayBytes;
    public long wifiMonthBytes;
    public long wifiHistoryBytes;
    /**
     * Runs before the constructor body. TrafficUpdater compares this key with currentDate to
     * detect a new day or month, and treats an empty key as not yet set.
     */
    public String dateKey = PreferenceStore.getInstance().getCurrentTime();

    private TrafficStats() {
        mobileDayBytes = PreferenceStore.getInstance().getMobileTodayTraffic();
        mobileMonthBytes = PreferenceStore.getInstance().getMobileMonthTraffic();
        mobileHistoryBytes = PreferenceStore.getInstance().getMobileHistoryTraffic();
        wifiDayBytes = PreferenceStore.getInstance().getWifiTodayTraffic();
        wifiMonthBytes = PreferenceStore.getInstance().getWifiMonthTraffic();
        wifiHistoryBytes = PreferenceStore.getInstance().getWifiHistoryTraffic();
    }

    public static TrafficStats getInstance() {
        TrafficStats trafficStats;
        synchronized (TrafficStats.class) {
            if (instance == null)
                instance = new TrafficStats();
            trafficStats = instance;
        }
        return trafficStats;
    }

    /**
     * Each step down truncates by integer division before the final float division. So 2,621,440
     * bytes becomes 2560 KB and prints "2.50MB", and 5000 bytes prints "4.88KB". Counts below 10
     * print "0KB", and the TB branch has no upper limit.
     */
    public static String formatBytes(long bytes) {
        String s;
        if (bytes < 10L) {
            s = "0KB";
        } else if (bytes < 1048576L) {
            s = new StringBuilder(String.valueOf(new DecimalFormat("#.00").format(bytes / 1024.0F))).append("KB").toString();
        } else {
            long kilobytes = bytes / 1024L;
            if (kilobytes < 1048576L) {
                s = new StringBuilder(String.valueOf(new DecimalFormat("#.00").format(kilobytes / 1024.0F))).append("MB").toString();
            } else {
                long megabytes = kilobytes / 1024L;
                if (megabytes < 1048576L) {
                    s = new StringBuilder(String.valueOf(new DecimalFormat("#.00").format(megabytes / 1024.0F))).append("GB").toString();
                } else {
                    long gigabytes = megabytes / 1024L;
                    s = new StringBuilder(String.valueOf(new DecimalFormat("#.00").format(gigabytes / 1024.0F))).append("TB").toString();
                }
            }
        }
        return s;
    }

    public static String currentDate() {
        return (new SimpleDateFormat("yyyyMMdd")).format(new Date());
    }

    /**
     * The saved totals are stamped with today's date, not with dateKey.
     */
    public final void save() {
        PreferenceStore.getInstance().saveTrafficStats(mobileDayBytes, mobileMonthBytes, mobileHistoryBytes, wifiDayBytes, wifiMonthBytes, wifiHistoryBytes, currentDate());
    }
}
