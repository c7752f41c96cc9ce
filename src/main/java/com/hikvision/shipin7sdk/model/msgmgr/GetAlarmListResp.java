/*
 * Turns a successful alarm-list reply into an AlarmData holding the received and total counts and
 * one AlarmItem for each element of the alarms array, kept in server order. When paserCode reports
 * failure, nothing is parsed and null is returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.AlarmData;
import com.hikvision.shipin7sdk.bean.resp.AlarmItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlarmListResp extends BaseResponse {

	/**
	 * These three are top-level keys of the reply; the keys from ALARMLOGID down are read from
	 * each element of the alarms array.
	 */
	public static final String RECVCOUNT = "recvCount";
	public static final String TOTALCOUNT = "totalCount";
	public static final String ALARMS = "alarms";

	public static final String ALARMLOGID = "alarmLogId";
	public static final String ALARMOCCURTIME = "alarmOccurTime";
	public static final String ALARMPICURL = "alarmPicUrl";
	public static final String ALARMRECURL = "alarmRecUrl";
	public static final String ALARMSTARTTIME = "alarmStartTime";
	public static final String ALARMTYPE = "alarmType";
	public static final String CHANNELNO = "channelNo";
	public static final String CHANNELTYPE = "channelType";
	public static final String CHECKSTATE = "checkState";
	public static final String DEVICESERIAL = "deviceSerial";
	public static final String ISCLOUD = "isCloud";
	public static final String ISENCRYPT = "isEncrypt";
	public static final String LOGINFO = "logInfo";
	public static final String OBJECTNAME = "objectName";

	public GetAlarmListResp() {
		this.mobileStatKey = 4401;
	}

	@Override
	public Object paser(String result) {
		// Only a reply that paserCode accepts is parsed; on failure the caller gets null, not an
		// empty AlarmData.
		boolean success = paserCode(result);
		if (success) {
			JSONObject obj = new JSONObject(result);
			// getJSONArray throws JSONException if alarms is missing or is not an array, whereas
			// the counts below fall back to 0 when absent.
			JSONArray jsonArr = obj.getJSONArray(ALARMS);
			AlarmData alarmData = new AlarmData();
			alarmData.setRecvCount(obj.optInt(RECVCOUNT));
			alarmData.setTotalCount(obj.optInt(TOTALCOUNT));
			List<AlarmItem> AlarmItems = new ArrayList<AlarmItem>();
			// An empty alarms array yields an AlarmData with an empty list, not null.
			for (int i = 0; i < jsonArr.length(); i++) {

				JSONObject jsonObject = jsonArr.getJSONObject(i);
				AlarmItem Alarm = new AlarmItem();
				// optString and optInt turn missing string fields into empty strings and missing
				// numeric fields into 0, so one incomplete entry does not stop the list from being
				// built.
				Alarm.setAlarmLogId(jsonObject.optString(ALARMLOGID));
				Alarm.setAlarmOccurTime(jsonObject.optString(ALARMOCCURTIME));
				Alarm.setAlarmPicUrl(jsonObject.optString(ALARMPICURL));
				Alarm.setAlarmRecUrl(jsonObject.optString(ALARMRECURL));
				Alarm.setAlarmStartTime(jsonObject.optString(ALARMSTARTTIME));
				Alarm.setAlarmType(jsonObject.optInt(ALARMTYPE));
				Alarm.setChannelNo(jsonObject.optString(CHANNELNO));
				Alarm.setChannelType(jsonObject.optString(CHANNELTYPE));
				Alarm.setCheckState(jsonObject.optInt(CHECKSTATE));
				Alarm.setDeviceSerial(jsonObject.optString(DEVICESERIAL));
				Alarm.setIsCloud(jsonObject.optInt(ISCLOUD));
				Alarm.setIsEncrypt(jsonObject.optInt(ISENCRYPT));
				Alarm.setLogInfo(jsonObject.optString(LOGINFO));
				Alarm.setObjectName(jsonObject.optString(OBJECTNAME));
				AlarmItems.add(Alarm);
			}
			alarmData.setAlarmItems(AlarmItems);
			return alarmData;

		}
		return null;
	}
}
