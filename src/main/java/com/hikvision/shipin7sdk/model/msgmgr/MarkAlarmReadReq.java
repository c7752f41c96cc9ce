/*
 * Builds the parameters to mark one alarm as read: it runs addPublicParams, then adds an alarmId
 * pair from a MarkAlarmRead bean to nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkAlarmRead;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MarkAlarmReadReq extends BaseRequset {

	public static final String URL = "/api/message/alarm/read";

	public static final String ALARMID = "alarmId";

	private MarkAlarmRead markAlarmRead;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		// A bi of another BaseInfo type throws ClassCastException here, after addPublicParams has
		// run.
		markAlarmRead = (MarkAlarmRead) bi;
		nvps.add(new BasicNameValuePair(ALARMID, markAlarmRead.getAlarmId()));
		return nvps;
	}
}
