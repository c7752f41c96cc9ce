/*
 * Handles the reply to the empty-all-alarms call: paserCode checks the result and paser returns
 * null in every case.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

public class DelAllAlarmResp extends BaseResponse {


	public DelAllAlarmResp() {
		this.mobileStatKey = 4407;
	}

	@Override
	public Object paser(String result) {
		paserCode(result);
		return null;
	}

}
