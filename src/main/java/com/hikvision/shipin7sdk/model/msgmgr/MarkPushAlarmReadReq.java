/*
 * Request that marks a pushed alarm read: after addPublicParams, buidParams appends four pairs
 * from the MarkPushAlarmRead argument, deviceSerial, channelNo, alarmType and alarmStartTime, in
 * that order, into the inherited nvps sent to URL.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkPushAlarmRead;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 推送阅读告警消息
 *
 */
public class MarkPushAlarmReadReq extends BaseRequset {
    public static final String URL              = "/api/message/alarm/readPush";

    public static final String DEVICESERIAL     = "deviceSerial";
    public static final String CHANNELNO        = "channelNo";
    public static final String ALARMTYPE        = "alarmType";
    public static final String ALARMSTARTTIME   = "alarmStartTime";

    private MarkPushAlarmRead  markPushAlarmRead;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a MarkPushAlarmRead, or this cast throws ClassCastException.
        markPushAlarmRead = (MarkPushAlarmRead) info;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, markPushAlarmRead.getDeviceSerial()));
        // Appending "" turns the value into its text form, so a channel number of 1 is sent as
        // "1"; the alarm type below is converted the same way.
        nvps.add(new BasicNameValuePair(CHANNELNO, markPushAlarmRead.getChannelNo() + ""));
        nvps.add(new BasicNameValuePair(ALARMTYPE, markPushAlarmRead.getAlarmType() + ""));
        nvps.add(new BasicNameValuePair(ALARMSTARTTIME, markPushAlarmRead.getAlarmStartTime()));

        return nvps;
    }

}
