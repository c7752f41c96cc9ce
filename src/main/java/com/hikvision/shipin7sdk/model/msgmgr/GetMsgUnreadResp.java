/*
 * Reads the alarm, bullentin, leave and total unread counts from a successful reply into a
 * MsgCount, or returns null when paserCode rejects the reply.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.MsgCount;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class GetMsgUnreadResp extends BaseResponse {

	public static final String TOTALCOUNT = "totalCount";
	public static final String ALARMCOUNT = "alarmCount";
	public static final String BULLENTINCOUNT = "bullentinCount";
	public static final String LEAVECOUNT = "leaveCount";

	public GetMsgUnreadResp() {
		this.mobileStatKey = 4400;
	}

	@Override
	public Object paser(String result) {
		boolean success = paserCode(result);
		if (success) {
			JSONObject obj = new JSONObject(result);
			MsgCount msgCount = new MsgCount();
			// optInt turns each missing count into 0; totalCount is taken as sent, not summed from
			// the other three.
			msgCount.setAlarmCount(obj.optInt(ALARMCOUNT));
			msgCount.setBullentinCount(obj.optInt(BULLENTINCOUNT));
			msgCount.setLeaveCount(obj.optInt(LEAVECOUNT));
			msgCount.setTotalCount(obj.optInt(TOTALCOUNT));
			return msgCount;
		}
		return null;
	}

}
