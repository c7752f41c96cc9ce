/*
 * Describes one recorded file with its name, path, label, type, urls, duration, start and end
 * times and a finished flag; most fields start at null or -1 until set. Lists sort with the newest
 * end time first, and marking a file finished also notifies CloudMessageManager's listeners.
 */
package com.elvoro.iVMS.entity;

import com.elvoro.iVMS.cloud.manager.CloudMessageManager;

public final class RecordFile implements Comparable {
    private String fileName = null;
    private String path = null;
    private String label = null;
    private int type = -1;
    private String url = null;
    private String thumbUrl = null;
    private int duration = -1;
    private long startTime = -1;
    private long endTime = -1;
    /**
     * Set only by markFinished within this class and never cleared here.
     */
    private boolean finished = false;
    private boolean flagged = false;

    public final String getFileName() {
        return this.fileName;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sorts descending by endTime: 200 against 100 gives -1, so the later file sorts first, and
     * equal end times give 0.
     */
    public final int compareTo(Object obj) {
        RecordFile recordFile = (RecordFile) obj;
        if (this.endTime > recordFile.endTime) {
            return -1;
        }
        return this.endTime == recordFile.endTime ? 0 : 1;
    }

    public final int getType() {
        return this.type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    /**
     * The flag is set before listeners are notified, so a listener that calls isFinished already
     * sees true.
     */
    public final void markFinished() {
        this.finished = true;
        ((CloudMessageManager) CloudMessageManager.getInstance()).notifyListeners();
    }

    public final boolean isFinished() {
        return this.finished;
    }
}
