/*
 * Handles the reply to a delete-alarms call: paser runs paserCode on it and returns null in every
 * case.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

public class DelAlarmResp extends BaseResponse {


	public DelAlarmResp() {
		this.mobileStatKey = 4405;
	}

	@Override
	public Object paser(String result) {
		paserCode(result);
		return null;
	}

}
