/*
 * Response for marking a leave message read: sets mobileStatKey, then paser runs paserCode and
 * always returns null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 阅读留言消息响应
 *
 */
public class MarkLeaveReadResp extends BaseResponse {

	public MarkLeaveReadResp() {
		super();
		mobileStatKey = 4410;
	}
	@Override
	public Object paser(String json) {
		paserCode(json);
		return null;
	}

}
