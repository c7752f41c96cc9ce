package com.elvoro.iVMS.entity.stream;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Base entry holding the id, title, index, type, time range and items shared
 * by channel entries.
 */
public abstract class BaseEntry {
    public long id = -1;
    public String name = null;
    public String title = "";
    public int index = -1;
    public int type = 0;
    private int level = 1;
    public boolean selected = false;
    /**
     * The setters copy only the millisecond value into these fixed Calendar objects. The caller's
     * Calendar is never kept, so later changes to it do not reach this entry.
     */
    private final Calendar startTime;
    public final Calendar endTime;
    public boolean deleted = false;
    public boolean visible = true;
    /** Set when the live view asks for this stream to play. */
    public boolean requestPlay = false;
    private int lockCount = 0;
    private boolean busy = false;
    public long lastUpdate = 0;
    /**
     * A raw list. addItems appends to it, and copyItems hands out a new list that shares the same
     * elements.
     */
    public final LinkedList items = new LinkedList();

    public BaseEntry() {
        startTime = Calendar.getInstance();
        endTime = Calendar.getInstance();
    }

    /**
     * Constructs a base-entry.
     * 
     * @param id The entry id.
     * @param title The title of the entry.
     */
    public BaseEntry(long id, String title, int type, int index) {
        this();
        this.id = id;
        this.title = title;
        this.type = type;
        this.index = index;
    }

    /**
     * Sets the level of current entry.
     * 
     * @param level The level of current entry.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the level of current entry.
     * 
     * @return The level of current entry.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets the start-time of current entry.
     * 
     * @param startTime The start-time of current entry.
     */
    public final void setStartTime(Calendar startTime) {
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
    }

    /**
     * Sets the end-time of current entry.
     * 
     * @param endTime The end-time of current entry.
     */
    public final void setEndTime(Calendar endTime) {
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    public final void addItems(LinkedList items) {
        this.items.addAll(items);
    }

    public final LinkedList copyItems() {
        // LinkedList.clone is shallow: the list is new, but its elements are the same objects as
        // in items.
        return (LinkedList) this.items.clone();
    }

    /**
     * Releases one lock; the count never drops below zero.
     */
    public final void unlock() {
        // The count is clamped at zero, so an unlock with no lock held leaves it at zero. busy is
        // true exactly while the count stays above zero.
        synchronized (this) {
            lockCount--;
            if (lockCount < 0) {
                lockCount = 0;
            }
            if (lockCount > 0) {
                busy = true;
            } else {
                busy = false;
            }
        }
    }
}
