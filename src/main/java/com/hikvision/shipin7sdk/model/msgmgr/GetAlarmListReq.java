/*
 * Builds the parameters for a paged alarm-list query: it runs addPublicParams, then appends
 * queryType, lastTime and pageSize from a GetAlarmList bean to nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetAlarmList;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetAlarmListReq extends BaseRequset {

	public static final String URL = "/api/message/alarms/get";

	public static final String QUERYTYPE = "queryType";
	public static final String LASTTIME = "lastTime";
	public static final String PAGESIZE = "pageSize";

	private GetAlarmList getAlarmList;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		// bi must be a GetAlarmList, or this cast throws ClassCastException.
		getAlarmList = (GetAlarmList) bi;
		// Numeric fields go out as text through string concatenation, so a pageSize of 20 becomes
		// "20"; lastTime is passed as given.
		nvps.add(new BasicNameValuePair(QUERYTYPE, getAlarmList.getQueryType()
				+ ""));
		nvps.add(new BasicNameValuePair(LASTTIME, getAlarmList.getLastTime()));
		nvps.add(new BasicNameValuePair(PAGESIZE, getAlarmList.getPageSize()
				+ ""));
		return nvps;
	}
}
