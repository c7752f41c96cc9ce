/*
 * Builds the parameters for a paged leave-message list query: it runs addPublicParams, then
 * appends queryType, lastTime and pageSize from a GetLeaveList bean to nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetLeaveList;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetLeaveMsgListReq extends BaseRequset {

	public static final String URL = "/api/message/leaves/get";
	public static final String QUERYTYPE = "queryType";
	public static final String LASTTIME = "lastTime";
	public static final String PAGESIZE = "pageSize";

	private GetLeaveList getLeaveList;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		// bi must be a GetLeaveList, or this cast throws ClassCastException.
		getLeaveList = (GetLeaveList) bi;
		// queryType and pageSize are sent as text through concatenation, so a pageSize of 10
		// becomes "10".
		nvps.add(new BasicNameValuePair(QUERYTYPE, getLeaveList.getQueryType()
				+ ""));
		nvps.add(new BasicNameValuePair(LASTTIME, getLeaveList.getLastTime()));
		nvps.add(new BasicNameValuePair(PAGESIZE, getLeaveList.getPageSize()
				+ ""));
		return nvps;
	}
}
