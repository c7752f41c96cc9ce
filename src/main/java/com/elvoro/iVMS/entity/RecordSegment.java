/*
 * One segment of a record group, built either from a ChannelInfo row or from explicit values;
 * RecordGroup compares kind, offset, channel, source and streamType to spot duplicates.
 */
package com.elvoro.iVMS.entity;

import com.elvoro.iVMS.database.model.ChannelInfo;

public final class RecordSegment {
    public int kind = -1;
    public int channel = 0;
    public long groupId = -1;
    public long offset = 0;
    public int quality = 0;
    public String source = null;
    public int streamType = 0;

    /**
     * Copies each ChannelInfo member into its field, for example channelNo to streamType and
     * channelId to offset.
     */
    public RecordSegment(ChannelInfo channelRecord) {
        this.streamType = channelRecord.channelNo;
        this.channel = channelRecord.channelType;
        this.offset = channelRecord.channelId;
        this.source = channelRecord.channelName;
        // kind takes the row's streamType, and RecordGroup.addSegment tests kind 0 and kind 1 by
        // different fields.
        this.kind = channelRecord.streamType;
        this.groupId = channelRecord.deviceId;
        this.quality = channelRecord.reserve1;
    }

    /**
     * Leaves quality at 0 and groupId at -1; RecordGroup.setGroupId changes groupId only if it is
     * called after this segment has been added.
     */
    public RecordSegment(String source, int kind, long offset, int channel, int streamType) {
        this.groupId = -1;
        this.source = source;
        this.kind = kind;
        this.offset = offset;
        this.channel = channel;
        this.streamType = streamType;
    }
}
