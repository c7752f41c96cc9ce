/*
 * Turns a successful leave-message list reply into a LeaveData with the received and total counts
 * and one LeaveItem for each element of the leaves array. Each entry is inserted at the front of
 * the list, so the result runs in the reverse of the server's order. A reply that paserCode
 * rejects yields null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.LeaveData;
import com.hikvision.shipin7sdk.bean.resp.LeaveItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLeaveMsgListResp extends BaseResponse {

	public static final String TOTALCOUNT = "totalCount";
	public static final String LEAVES = "leaves";
	public static final String RECVCOUNT = "recvCount";

	/**
	 * These keys are read from each element of the leaves array; the three above are top-level
	 * keys of the reply.
	 */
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

	public GetLeaveMsgListResp() {
		this.mobileStatKey = 4408;
	}

	@Override
	public Object paser(String result) {
		// Nothing is parsed unless paserCode accepts the reply.
		boolean success = paserCode(result);
		if (success) {
			LeaveData leaveData = new LeaveData();
			JSONObject obj = new JSONObject(result);
			leaveData.setRecvCount(obj.optInt(RECVCOUNT));
			leaveData.setTotalCount(obj.optInt(TOTALCOUNT));
			List<LeaveItem> leaveItems = new ArrayList<LeaveItem>();
			// getJSONArray throws JSONException when leaves is absent or is not an array, while
			// absent counts only default to 0.
			JSONArray leavesArray = obj.getJSONArray(LEAVES);
			for (int i = 0; i < leavesArray.length(); i++) {
				JSONObject jsonObject = leavesArray.getJSONObject(i);
				LeaveItem leaveItem = new LeaveItem();
				// optInt and optString give 0 and an empty string for missing keys, so an
				// incomplete entry still produces a LeaveItem.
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
				// Adding at index 0 reverses the order: a server array [A, B, C] ends up as [C, B,
				// A] in leaveItems.
				leaveItems.add(0, leaveItem);

			}
			leaveData.setLeaveItems(leaveItems);
			return leaveData;
		}
		return null;

	}

}
