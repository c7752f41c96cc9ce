/*
 * Builds the parameters to delete one leave message by running addPublicParams, then adding a
 * messageId pair from a DelLeaveMsg bean to nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelLeaveMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DelLeaveMsgReq extends BaseRequset {

	public static final String URL = "/api/message/leave/delete";

	public static final String MESSAGEID = "messageId";

	private DelLeaveMsg delLeaveMsg;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		// A bi of any other BaseInfo type throws ClassCastException here, after addPublicParams
		// has run.
		delLeaveMsg = (DelLeaveMsg) bi;
		nvps.add(new BasicNameValuePair(MESSAGEID, delLeaveMsg.getMessageId()));
		return nvps;
	}
}
