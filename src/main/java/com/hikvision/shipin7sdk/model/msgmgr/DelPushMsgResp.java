/*
 * Handles the reply to the pushed-alarm delete: paser checks the result code through paserCode and
 * returns null in every case.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

public class DelPushMsgResp extends BaseResponse {


	public DelPushMsgResp() {
		this.mobileStatKey = 4406;
	}

	@Override
	public Object paser(String result) {
		paserCode(result);
		return null;
	}

}
