/*
 * Clamps a Calendar in place by copying the bound's millis into it.
 */
package com.elvoro.iVMS.playback.search;

import java.util.Calendar;

public class CalendarBounds {
    /**
     * @param day 要检测的日期
     * @param max 下限，早于它时取它的值
     */
    protected static void clampStart(Calendar day, Calendar max) {
            // Here the parameter named max acts as the lower bound, and day moves only when it is
            // strictly earlier.
            if (day.before(max)) {
                day.setTimeInMillis(max.getTimeInMillis());
            }
    }

    /**
     * @param day 要检测的日期
     * @param min 上限，晚于它时取它的值
     */
    protected static void clampEnd(Calendar day, Calendar min) {
            if (day.after(min)) {
                day.setTimeInMillis(min.getTimeInMillis());
            }
    }
}
