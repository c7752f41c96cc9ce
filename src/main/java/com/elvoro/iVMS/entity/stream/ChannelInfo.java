/*
 * Holds a channel's connection, location, stream and camera fields as public data on top of
 * BaseEntry. Its only logic replaces the stored level with one derived from streamTag and
 * streamMode.
 */
package com.elvoro.iVMS.entity.stream;

import android.text.TextUtils;

public final class ChannelInfo extends BaseEntry {
    public int channelType = 0;
    public String ipAddress = null;
    public String username = null;
    public String streamTag = null;
    public int port = -1;
    public String password = null;
    public int devIndex = 0;
    public String sourceName = null;
    public String alias = null;
    public String serialNo = null;
    public int sourceId = -1;
    public double latitude = -1d;
    public double longitude = -1d;
    public String address = null;
    public int zoneId = -1;
    public int cameraNo = -1;
    public String model = null;
    public int streamIndex = -1;
    public String streamName = null;
    public int streamMode = -1;
    // cloud camera (account.DeviceManagerImpl)
    public int alarmCount = 0;
    public String bigThumbnailUrl = null;
    public String capability = null;
    public String cameraId = null;
    public int defence = 0;
    public String defencePeriod = null;
    public int defencePlanEnable = 0;
    public String defenceStartTime = null;
    public String defenceStopTime = null;
    public String fullModel = null;
    public int gpsDefence = 0;
    public String midThumbnailUrl = null;
    public int permission = 0;
    public int radius = 0;
    public String smallThumbnailUrl = null;
    public int status = 0;
    public String supportExt = null;
    public int videoLevel = 0;

    public ChannelInfo() {
        super();
    }

    /**
     * Left empty because a channel's level is never stored; getLevel always computes it.
     */
    @Override
    public final void setLevel(int level) {
    }

    @Override
    public final int getLevel() {
        // Default result, returned when the tag is empty, the mode is negative, or the mode is
        // neither 1 nor 2.
        int level = 2;

        int index = -1;

        String streamTag = this.streamTag;
        int streamMode = this.streamMode;
        if (!TextUtils.isEmpty(streamTag) && streamMode >= 0) {
            // Splits on hyphens. Mode 1 needs at least two segments and mode 2 needs three, and
            // the chosen segment must parse as an integer; otherwise the array access or the parse
            // throws.
            String[] ss = streamTag.split("[-]");
            switch (streamMode) {
                case 1:
                    index = 1;
                    // Reduces to checking whether segment 1 equals 1. For tag "x-1-2", mode 1
                    // gives level 1, while mode 2 reads segment 2 ("2") and keeps level 2.
                    if (Integer.parseInt(ss[index]) != level) {
                        if (Integer.parseInt(ss[index]) == 1) {
                            level = 1;
                        }
                    }
                    break;
                case 2:
                    index = 2;
                    if (Integer.parseInt(ss[index]) == 1) {
                        level = 1;
                    }
                    break;
            }
        }

        return level;
    }
}
