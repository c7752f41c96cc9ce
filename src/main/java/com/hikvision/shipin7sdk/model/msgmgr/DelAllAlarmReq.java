/*
 * Builds parameters for the call that empties all alarms; it adds nothing beyond what
 * addPublicParams puts in nvps, because no alarm ids are needed.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

public class DelAllAlarmReq extends BaseRequset {

	public static final String URL = "/api/message/alarms/empty";


	@Override
	public List buidParams(BaseInfo bi) {
		addPublicParams(bi);
		return nvps;
	}
}
