/*
 * Handles the reply to a leave-message delete: only paserCode is run, and paser returns null
 * whether or not the code was accepted.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

public class DelLeaveMsgResp extends BaseResponse {


	public DelLeaveMsgResp() {
		this.mobileStatKey = 4413;
	}

	@Override
	public Object paser(String result) {
		paserCode(result);
		return null;
	}

}
