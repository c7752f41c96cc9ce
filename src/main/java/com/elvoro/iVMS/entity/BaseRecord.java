/*
 * Abstract base for stored records, holding an id, title, location, note, url, a public state
 * value and a selection flag behind plain accessors. Camera2 and Device extend it, and their
 * toData methods read these fields through the getters.
 */
package com.elvoro.iVMS.entity;

public abstract class BaseRecord {
    protected long recordId = 0;
    protected String title = "";
    protected String location = "";
    public int state = 0;
    protected String note = "";
    protected String url = null;
    protected boolean selected = false;

    public BaseRecord() {
    }

    /**
     * Unlike the no-argument form, this leaves location null instead of empty and recordId at -1
     * instead of 0, so code checking for an unset record has to allow for both.
     */
    public BaseRecord(String title, String note, String url) {
        this.title = title;
        this.location = null;
        this.recordId = -1;
        this.state = 0;
        this.note = note;
        this.url = url;
    }

    public final String getTitle() {
        return this.title;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final long getRecordId() {
        return this.recordId;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
