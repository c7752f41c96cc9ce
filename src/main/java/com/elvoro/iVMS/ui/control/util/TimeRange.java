/*
 * Keeps one start/end pair of calendars for the whole process, index 0 start and index 1 end,
 * initially three days before now up to now. The setters take year, month, day, hour and minute,
 * and move the other end so the span stays within one minute to three days. getFieldValues returns
 * the same layout, which formatDateTime turns into text. The setters expect a zero-based month,
 * while getFieldValues gives a one-based one.
 */
package com.elvoro.iVMS.ui.control.util;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimeRange
{
  /**
   * Static and shared by every caller. getCalendars hands out this same array, so changes made
   * through it affect everyone.
   */
  private static final Calendar[] calendars = new GregorianCalendar[2];

  static
  {
    calendars[1] = Calendar.getInstance();
    int year = calendars[1].get(1);
    int month = calendars[1].get(2);
    int day = calendars[1].get(5);
    int hour = calendars[1].get(11);
    int minute = calendars[1].get(12);
    calendars[1].set(2, month);
    calendars[0] = Calendar.getInstance();
    // Relies on Calendar's lenient rollover. On the 2nd of a month, day - 3 is -1, which becomes
    // the second-to-last day of the previous month.
    calendars[0].set(year, month, day - 3, hour, minute, 0);
  }

  private static String pad(int value)
  {
    if (value >= 10)
      return String.valueOf(value);
    return "0" + String.valueOf(value);
  }

  // Sets the start time and keeps the range between one minute and three days.
  public static void setStart(int[] fields)
  {
    calendars[0].set(1, fields[0]);
    calendars[0].set(2, fields[1]);
    calendars[0].set(5, fields[2]);
    calendars[0].set(11, fields[3]);
    calendars[0].set(12, fields[4]);
    calendars[0].set(13, 0);
    // 259200000 ms is 3 × 24 × 3600 × 1000. For example, moving the start to the 1st at 10:00
    // while the end is the 5th at 10:00 pulls the end back to the 4th at 10:00.
    if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() > 259200000L)
    {
      calendars[1].setTimeInMillis(259200000L + calendars[0].getTimeInMillis());
      return;
    }
    // Also covers an end at or before the new start. The end is then pushed to start plus 60000
    // ms.
    if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() < 60000L)
    {
      calendars[1].setTimeInMillis(60000L + calendars[0].getTimeInMillis());
      return;
    }
  }

  public static Calendar[] getCalendars()
  {
    return calendars;
  }

  // Sets the end time and keeps the range between one minute and three days.
  public static void setEnd(int[] fields)
  {
    calendars[1].set(1, fields[0]);
    calendars[1].set(2, fields[1]);
    calendars[1].set(5, fields[2]);
    calendars[1].set(11, fields[3]);
    calendars[1].set(12, fields[4]);
    calendars[1].set(13, 0);
    if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() > 259200000L)
    {
      // Mirror of setStart: the start is pulled forward to three days before the new end.
      calendars[0].setTimeInMillis(calendars[1].getTimeInMillis() - 259200000L);
      return;
    }
    if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() < 60000L)
    {
      calendars[0].setTimeInMillis(calendars[1].getTimeInMillis() - 60000L);
      return;
    }
  }

  public static int[][] getFieldValues()
  {
    // Creates a 2×5 int array: row 0 for the start, row 1 for the end.
    int[][] values = (int[][])Array.newInstance(Integer.TYPE, new int[] { 2, 5 });
    for (int i = 0; i < 2; i++)
    {
      values[i][0] = calendars[i].get(1);
      // Calendar months are zero-based, so 1 is added for display.
      values[i][1] = (1 + calendars[i].get(2));
      values[i][2] = calendars[i].get(5);
      values[i][3] = calendars[i].get(11);
      values[i][4] = calendars[i].get(12);
    }
    return values;
  }

  public static String formatDateTime(int[] fields)
  {
    StringBuilder builder = new StringBuilder();
    // Values under 10 get a leading zero, so 3 becomes "03". Two spaces separate the date from the
    // time.
    builder.append(fields[0]).append("-").append(pad(fields[1])).append("-").append(pad(fields[2])).append("  ").append(pad(fields[3])).append(":").append(pad(fields[4]));
    return builder.toString();
  }
}
