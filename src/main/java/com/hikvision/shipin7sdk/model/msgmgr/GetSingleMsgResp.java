/*
 * Parses a successful single-message reply into one LeaveItem, built from the reply's leave object
 * with the same field keys that GetLeaveMsgListResp reads from each list entry. If paserCode
 * rejects the reply, null is returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.LeaveItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class GetSingleMsgResp extends BaseResponse {

	public static final String RECVCOUNT = "recvCount";
	public static final String TOTALCOUNT = "totalCount";
	/**
	 * LEAVE names the top-level object that holds the message; the keys from MESSAGEID down are
	 * read inside that object.
	 */
	public static final String LEAVE = "leave";

	public static final String MESSAGEID = "messageId";
	public static final String DEVICENAME = "deviceName";
	public static final String DEVICESERIAL = "deviceSerial";
	public static final String CONTENTTYPE = "contentType";
	public static final String DURATION = "duration";
	public static final String INTREV = "intRev";
	public static final String ISDEVICEDEL = "isDeviceDel";
	public static final String MSGPICURL = "msgPicUrl";
	public static final String MSGDIRECTION = "msgDirection";
	public static final String SENDERNAME = "senderName";
	public static final String SENDERTYPE = "senderType";
	public static final String STATUS = "status";
	public static final String STRREV = "strRev";
	public static final String CREATETIME = "createTime";
	public static final String UPDATETIME = "updateTime";

	public GetSingleMsgResp() {
		this.mobileStatKey = 4409;
	}

	@Override
	public Object paser(String result) {

		boolean success = paserCode(result);
		// leaveItem is filled only when paserCode accepts the reply; the failure path returns null
		// directly.
		LeaveItem leaveItem = null;
		if (success) {
			JSONObject obj = new JSONObject(result);
			// getJSONObject throws JSONException when leave is missing or is not an object, so a
			// success code with no message body fails here instead of returning null.
			JSONObject jsonObject = obj.getJSONObject(LEAVE);
			leaveItem = new LeaveItem();
			// optInt and optString make missing fields fall back to 0 or an empty string.
			leaveItem.setContentType(jsonObject.optInt(CONTENTTYPE));
			leaveItem.setCreateTime(jsonObject.optString(CREATETIME));
			leaveItem.setDeviceName(jsonObject.optString(DEVICENAME));
			leaveItem.setDeviceSerial(jsonObject.optString(DEVICESERIAL));
			leaveItem.setDuration(jsonObject.optInt(DURATION));
			leaveItem.setIntRev(jsonObject.optInt(INTREV));
			leaveItem.setIsDeviceDel(jsonObject.optInt(ISDEVICEDEL));
			leaveItem.setMessageId(jsonObject.optString(MESSAGEID));
			leaveItem.setMsgDirection(jsonObject.optInt(MSGDIRECTION));
			leaveItem.setMsgPicUrl(jsonObject.optString(MSGPICURL));
			leaveItem.setSenderName(jsonObject.optString(SENDERNAME));
			leaveItem.setSenderType(jsonObject.optInt(SENDERTYPE));
			leaveItem.setStatus(jsonObject.optInt(STATUS));
			leaveItem.setStrRev(jsonObject.optString(STRREV));
			leaveItem.setUpdateTime(jsonObject.optString(UPDATETIME));
			return leaveItem;
		}
		return null;
	}

}
