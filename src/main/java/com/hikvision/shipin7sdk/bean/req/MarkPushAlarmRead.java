/*
 * Request bean that marks a push alarm read. It identifies the alarm as DelPushMsg does, by
 * device, channel, type and start time, but the fields here are named deviceSerial and
 * alarmStartTime.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkPushAlarmRead extends BaseInfo {
    private String alarmStartTime;
    private int alarmType;
    private int channelNo;
    private String deviceSerial;

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
