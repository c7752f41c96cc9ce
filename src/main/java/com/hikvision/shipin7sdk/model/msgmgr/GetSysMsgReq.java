/*
 * Builds the parameters for a paged bullentin query: it runs addPublicParams, then appends
 * lastTime and pageSize from a GetSysMsg bean, with no queryType.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSysMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetSysMsgReq extends BaseRequset {

	public static final String URL = "/api/message/bullentins/get";
	public static final String LASTTIME = "lastTime";
	public static final String PAGESIZE = "pageSize";

	/**
	 * Package-private, unlike the private bean fields of the other request classes; each
	 * buidParams call replaces it.
	 */
	GetSysMsg getSysMsg;

	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		getSysMsg = (GetSysMsg) bi;
		nvps.add(new BasicNameValuePair(LASTTIME, getSysMsg.getLastTime()));
		nvps.add(new BasicNameValuePair(PAGESIZE, getSysMsg.getPageSize() + ""));
		return nvps;
	}
}
