/*
 * Parcelable playback channel that sorts by its order value and also carries an offset, end time
 * and size. Only index, startTime, streamType, kind, name and order go through the parcel, in that
 * sequence in both writeToParcel and the Parcel constructor. A parcelled copy therefore comes back
 * with offset, endTime and size at 0.
 */
package com.elvoro.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaybackMemoryChannel implements Parcelable, Comparable {
    public static final Parcelable.Creator CREATOR = new PlaybackMemoryChannelCreator((byte) 0);
    private int index = -1;
    private long startTime = -1;
    private int streamType = -1;
    private int kind = -1;
    private String name = null;
    private int order = -1;
    private long offset = 0;
    private long endTime = 0;
    private long size = 0;

    /**
     * Leaves offset, endTime and size at 0.
     */
    public PlaybackMemoryChannel(int index, long startTime, String name, int streamType, int kind, int order) {
        this.index = index;
        this.startTime = startTime;
        this.name = name;
        this.streamType = streamType;
        this.kind = kind;
        this.order = order;
    }

    /**
     * Fixes index and order at 0 and stores endTime and size; since every order here is 0,
     * compareTo treats all such instances as equal.
     */
    public PlaybackMemoryChannel(long startTime, String name, int streamType, int kind, long endTime, long size) {
        this.index = 0;
        this.startTime = startTime;
        this.name = name;
        this.streamType = streamType;
        this.kind = kind;
        this.order = 0;
        this.endTime = endTime;
        this.size = size;
    }

    private PlaybackMemoryChannel(Parcel parcel) {
        this.index = parcel.readInt();
        this.startTime = parcel.readLong();
        this.streamType = parcel.readInt();
        this.kind = parcel.readInt();
        this.name = parcel.readString();
        this.order = parcel.readInt();
    }

    /**
     * Package-private route to the private Parcel constructor, used by
     * PlaybackMemoryChannelCreator; the byte argument is ignored.
     */
    PlaybackMemoryChannel(Parcel parcel, byte b) {
        this(parcel);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * The offset is not parcelled, so it must be set again on a copy rebuilt from a Parcel.
     */
    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final String getName() {
        return this.name;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Sorts ascending by order: orders 4 and 1 give 1, so the lower order sorts first, and equal
     * orders give 0.
     */
    public int compareTo(Object obj) {
        int result = 0;
        PlaybackMemoryChannel playbackMemoryChannel = (PlaybackMemoryChannel) obj;
        if (this.order > playbackMemoryChannel.order) {
            return 1;
        }
        if (this.order != playbackMemoryChannel.order) {
            result = -1;
        }
        return result;
    }

    public final int getKind() {
        return this.kind;
    }

    public int describeContents() {
        return 0;
    }

    public final int getStreamType() {
        return this.streamType;
    }

    public final int getOrder() {
        return this.order;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getSize() {
        return this.size;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeLong(this.startTime);
        parcel.writeInt(this.streamType);
        parcel.writeInt(this.kind);
        parcel.writeString(this.name);
        parcel.writeInt(this.order);
    }
}
