/*
 * Parcelable channel entry that can be copied from and into a ChannelEntry and that sorts by its
 * order value. writeToParcel and the private Parcel constructor must handle the fields in the same
 * sequence (index, startTime, endTime, kind, streamType, name, order), or values would be read
 * into the wrong members. MemoryChannelCreator rebuilds instances through the package-private
 * two-argument constructor.
 */
package com.elvoro.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoro.iVMS.database.model.ChannelEntry;

public class MemoryChannel implements Parcelable, Comparable {
    public static final Parcelable.Creator CREATOR = new MemoryChannelCreator((byte) 0);
    private int index = -1;
    private long startTime = -1;
    private long endTime = -1;
    private int kind = -1;
    private int streamType = -1;
    private String name = null;
    private int order = -1;

    public MemoryChannel() {
    }

    /**
     * Leaves startTime at -1; setStartTime or copyFrom supplies it.
     */
    public MemoryChannel(int index, long endTime, String name, int kind, int streamType, int order) {
        this.index = index;
        this.endTime = endTime;
        this.name = name;
        this.kind = kind;
        this.streamType = streamType;
        this.order = order;
    }

    private MemoryChannel(Parcel parcel) {
        this.index = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.kind = parcel.readInt();
        this.streamType = parcel.readInt();
        this.name = parcel.readString();
        this.order = parcel.readInt();
    }

    /**
     * Package-private route to the private Parcel constructor, used by MemoryChannelCreator; the
     * byte argument is ignored.
     */
    MemoryChannel(Parcel parcel, byte b) {
        this(parcel);
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Field names do not line up: channelNo goes to streamType, deviceId to endTime, reserve1 to
     * index, selectedId to startTime and reserve2 to order. toData writes each one back to the
     * same ChannelEntry member.
     */
    public final void copyFrom(ChannelEntry entry) {
        this.streamType = entry.channelNo;
        this.kind = entry.channelType;
        this.endTime = entry.deviceId;
        this.name = entry.chReserve1;
        this.index = entry.reserve1;
        this.startTime = entry.selectedId;
        this.order = entry.reserve2;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Sorts ascending by order: with orders 2 and 5 the result is -1, and equal orders give 0, so
     * sorting puts lower order values first.
     */
    public int compareTo(Object obj) {
        int result = 0;
        MemoryChannel memoryChannel = (MemoryChannel) obj;
        if (this.order > memoryChannel.order) {
            return 1;
        }
        if (this.order != memoryChannel.order) {
            result = -1;
        }
        return result;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public int describeContents() {
        return 0;
    }

    public final int getStreamType() {
        return this.streamType;
    }

    public final int getKind() {
        return this.kind;
    }

    public final int getOrder() {
        return this.order;
    }

    public final ChannelEntry toData() {
        ChannelEntry entry = new ChannelEntry();
        entry.channelNo = this.streamType;
        entry.channelType = this.kind;
        entry.deviceId = this.endTime;
        entry.chReserve1 = this.name;
        entry.reserve1 = this.index;
        entry.selectedId = this.startTime;
        entry.reserve2 = this.order;
        return entry;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.kind);
        parcel.writeInt(this.streamType);
        parcel.writeString(this.name);
        parcel.writeInt(this.order);
    }
}
