/*
 * Pairs a start and an end Calendar and orders ranges by start alone, through Calendar.compareTo.
 * The end is ignored, and both starts must be non-null.
 */
package com.elvoro.iVMS.entity;

import java.util.Calendar;

public final class TimeRange implements Comparable {
    private Calendar end = null;
    private Calendar start = null;

    public TimeRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public final Calendar getStart() {
        return this.start;
    }

    public final Calendar getEnd() {
        return this.end;
    }

    public final int compareTo(Object obj) {
        return this.start.compareTo(((TimeRange) obj).start);
    }
}
