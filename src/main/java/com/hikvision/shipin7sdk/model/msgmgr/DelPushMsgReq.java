/*
 * Builds the parameters to delete a pushed alarm named by device serial, channel, alarm type and
 * start time. It runs addPublicParams, then appends these four pairs from a DelPushMsg bean to
 * nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelPushMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DelPushMsgReq extends BaseRequset {

	public static final String URL = "/api/message/alarm/delete";

	public static final String SERIAL = "serial";
	public static final String CHANNELNO = "channelNo";
	public static final String ALARMTYPE = "alarmType";

	public static final String STARTTIME = "startTime";

	private DelPushMsg delPushMsg;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		delPushMsg = (DelPushMsg) bi;
		nvps.add(new BasicNameValuePair(SERIAL, delPushMsg.getSerial()));
		// Concatenating with "" turns the channel number into text, so channel 1 is sent as "1";
		// alarmType below is converted the same way.
		nvps.add(new BasicNameValuePair(CHANNELNO, delPushMsg.getChannelNo()
				+ ""));
		nvps.add(new BasicNameValuePair(ALARMTYPE, delPushMsg.getAlarmType()
				+ ""));
		nvps.add(new BasicNameValuePair(STARTTIME, delPushMsg.getStartTime()));
		return nvps;
	}
}
