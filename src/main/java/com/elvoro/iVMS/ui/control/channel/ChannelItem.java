/*
 * Holder for one channel row: its type, device id, channel id and number, source stream, display
 * name, online flag, and a mutable checked mark that the selection logic reads and flips.
 */
package com.elvoro.iVMS.ui.control.channel;

public class ChannelItem {
    public int type;
    public boolean checked;
    public String deviceId;
    public long channelId;
    public int channelNo;
    public int source;
    String name;
    boolean online;

    public ChannelItem(int type, String deviceId, long channelId, int channelNo, int source, String name, boolean online) {
        this.type = type;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.channelNo = channelNo;
        this.source = source;
        this.name = name;
        this.online = online;
    }
}
