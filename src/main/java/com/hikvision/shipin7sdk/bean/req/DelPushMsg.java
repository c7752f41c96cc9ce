/*
 * Request bean that names one push alarm by device serial, channel number, alarm type and start
 * time rather than by an id; the class has only getters.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelPushMsg extends BaseInfo {
    private int alarmType;
    private int channelNo;
    private String serial;
    private String startTime;

    public int getAlarmType() {
        return alarmType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getSerial() {
        return serial;
    }

    public String getStartTime() {
        return startTime;
    }
}
