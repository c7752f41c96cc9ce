/*
 * Sets up five wheels on the channel list screen for picking year, month, day, hour and minute,
 * and moves them to a stored time. The constructor finds the views and fills the wheels. It then
 * registers one shared scroll listener and one shared change listener on all five wheels.
 * syncWheels reads one of two field rows from TimeRange, keeps the values in the int fields and
 * turns them into wheel indexes.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.widget.LinearLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.wheel.NumericWheelAdapter;
import com.elvoro.iVMS.ui.component.wheel.WheelView;
import com.elvoro.iVMS.ui.control.util.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TimeWheelPanel {
    PlaybackChannelListActivity activity;
    WheelView dayWheel;
    /**
     * day, hour, minute, month and year keep the last synced values. month is zero-based to match
     * its wheel index; the others are plain calendar values.
     */
    int day = 0;
    int hour = 0;
    WheelView hourWheel;
    WheelView minuteWheel;
    int minute = 0;
    WheelView monthWheel;
    int month = 0;
    boolean recordMode = false;
    LinearLayout layout;
    WheelView yearWheel;
    int year = 0;
    List yearList;
    /**
     * Set once for the current year in initWheels; nothing in this class recomputes it.
     */
    boolean leapYear;
    boolean dirty = false;

    public TimeWheelPanel(PlaybackChannelListActivity activity) {
        this.activity = activity;
        layout = (LinearLayout)this.activity.findViewById(R.id.time_wheel_layout);
        yearWheel = (WheelView)this.activity.findViewById(R.id.time_wheel_year);
        monthWheel = (WheelView)this.activity.findViewById(R.id.time_wheel_month);
        dayWheel = (WheelView)this.activity.findViewById(R.id.time_wheel_day);
        hourWheel = (WheelView)this.activity.findViewById(R.id.time_wheel_hour);
        minuteWheel = (WheelView)this.activity.findViewById(R.id.time_wheel_minute);

        initWheels();

        layout.setOnTouchListener(new TouchBlockListener(this));

        TimeWheelScrollListener scrollListener = new TimeWheelScrollListener(this);
        yearWheel.addScrollingListener(scrollListener);
        monthWheel.addScrollingListener(scrollListener);
        dayWheel.addScrollingListener(scrollListener);
        hourWheel.addScrollingListener(scrollListener);
        minuteWheel.addScrollingListener(scrollListener);

        TimeWheelChangedListener changedListener = new TimeWheelChangedListener(this);
        yearWheel.addChangingListener(changedListener);
        monthWheel.addChangingListener(changedListener);
        dayWheel.addChangingListener(changedListener);
        hourWheel.addChangingListener(changedListener);
        minuteWheel.addChangingListener(changedListener);
    }

    private void initWheels() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        leapYear = isLeapYear(year);

        // 100 years: 49 before the current year up to 50 after it
        int min = year - 49;
        // max is inclusive. For a current year Y the list runs from Y - 49 to Y + 50, exactly 100
        // entries, which syncWheels relies on when it scans indexes 0 to 99.
        int max = min + 99;
        yearList = new ArrayList();
        for (int i = min; i < max + 1; i++) {
            yearList.add(i);
        }

        yearWheel.setAdapter(new NumericWheelAdapter(yearList));
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthWheel.setCyclic(true);
        dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        dayWheel.setCyclic(true);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hourWheel.setCyclic(true);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(true);
    }

    static boolean isLeapYear(int y) {
        // Follows the Gregorian rule: a year divisible by 400 is leap; otherwise it must be
        // divisible by 4 but not by 100.
        return (y % 400 == 0) || (y % 4 == 0) && (y % 100 != 0);
    }
    
    public final void syncWheels(boolean recordMode) {
        int[] arrayOfInt;
        this.recordMode = recordMode;
        // Row 0 is used in record mode and row 1 otherwise. Each row is read as year, month, day,
        // hour and minute, with the month one-based.
        if (this.recordMode)
            arrayOfInt = TimeRange.getFieldValues()[0];
        else
            arrayOfInt = TimeRange.getFieldValues()[1];
        this.year = arrayOfInt[0];
        this.month = -1 + arrayOfInt[1];
        this.day = arrayOfInt[2];
        this.hour = arrayOfInt[3];
        this.minute = arrayOfInt[4];

        // If the year is outside the 100-year list, no match is found and the year wheel keeps its
        // position.
        for (int i = 0; i < 100; i++)
            if (((Integer)yearList.get(i)).intValue() == this.year) {
                this.yearWheel.setCurrentItem(i);
                break;
            }

        this.monthWheel.setCurrentItem(this.month);
        // Day values start at 1 on the wheel, so the index is day - 1; a day of 15 selects index
        // 14. Hour and minute adapters start at 0, so their values serve as indexes directly.
        this.dayWheel.setCurrentItem(-1 + this.day);
        this.hourWheel.setCurrentItem(this.hour);
        this.minuteWheel.setCurrentItem(this.minute);
    }

    public final void setLayoutVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
