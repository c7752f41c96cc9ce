/*
 * Builds the form parameters for a delete-alarms call by running addPublicParams, then adding one
 * alarmIds pair from a DelAlarms bean to nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelAlarms;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DelAlarmReq extends BaseRequset {

	public static final String URL = "/api/message/alarms/delete";

	public static final String ALARMIDS = "alarmIds";
	

	private DelAlarms delAlarms;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		// bi must be a DelAlarms, or this cast throws ClassCastException after addPublicParams has
		// already run.
		delAlarms = (DelAlarms) bi;
		nvps.add(new BasicNameValuePair(ALARMIDS, delAlarms.getAlarmIds()));
		return nvps;
	}
}
