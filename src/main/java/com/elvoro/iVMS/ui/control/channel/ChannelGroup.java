/*
 * Channel group backed by a device. It adds the device name, the group id and groupType used to
 * look the device up again, and whether the group starts expanded. In addFavoriteGroup, groupType
 * 0 means local and 1 means Ezviz.
 */
package com.elvoro.iVMS.ui.control.channel;

import com.elvoro.iVMS.common.constant.ChannelGroupType;

import java.util.ArrayList;

public final class ChannelGroup extends ChannelGroup2 {
    public String deviceName;
    boolean expanded = true;
    int groupType = -1;
    long groupId = -1L;

    public ChannelGroup(String name, String deviceName, long groupId, int groupType, ArrayList channels, ChannelGroupType type, boolean expanded) {
        super(name, channels, type);
        this.deviceName = deviceName;
        this.groupId = groupId;
        this.groupType = groupType;
        this.expanded = expanded;
    }
}
