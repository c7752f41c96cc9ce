/*
 * Builds the parameters to fetch one leave message by id: it runs addPublicParams, then adds a
 * messageId pair from a GetSingleMsg bean to nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSingleMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetSingleMsgReq extends BaseRequset {

	public static final String URL = "/api/message/leave/get";
	public static final String MESSAGEID = "messageId";

	private GetSingleMsg getSingleMsg;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		// Any bi that is not a GetSingleMsg throws ClassCastException at this cast.
		getSingleMsg = (GetSingleMsg) bi;
		nvps.add(new BasicNameValuePair(MESSAGEID, getSingleMsg.getMessageId()));
		return nvps;
	}
}
