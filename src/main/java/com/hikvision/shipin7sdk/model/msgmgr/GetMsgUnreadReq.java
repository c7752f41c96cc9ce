/*
 * Builds parameters for the unread-count query, which sends nothing beyond what addPublicParams
 * puts in nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

public class GetMsgUnreadReq extends BaseRequset {

	public static final String URL = "/api/message/unreadCount";


	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		return nvps;
	}
}
