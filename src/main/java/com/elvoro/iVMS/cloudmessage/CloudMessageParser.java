/*
 * Converts a push-alarm broadcast into a RecordFile whose fields are reused to carry the alarm:
 * localized type label, alarm code, device name, channel number, event times and the device and
 * channel titles. The payload is a comma-separated string holding a device name, a timestamp with
 * an offset, a channel number and a fourth field. The timestamp is shifted into the phone's time
 * zone. A record is returned only for a known alarm type and a stored device whose flags is 1;
 * otherwise the result is null. buildErrorIntent builds the error broadcast that
 * CloudMessageReceiver reads.
 */
package com.elvoro.iVMS.cloudmessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.common.constants.IntentExtras;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;

import java.util.Calendar;
import java.util.TimeZone;

public final class CloudMessageParser {
	private static CloudMessageParser instance = null;
	
	public static CloudMessageParser getInstance() {
		synchronized (CloudMessageParser.class) {
			if (instance == null) {
				instance = new CloudMessageParser();
			}
			return instance;
		}
	}
	/**
	 * 解析推送广播消息
	 */
	public static RecordFile parseMessage(Context context, Intent data) {
		RecordFile record = null;
		do {
			String type = data.getStringExtra(IntentExtras.EXTRA_ALARM_TYPE);
			String data2 = data.getStringExtra(IntentExtras.EXTRA_ALARM_DATA);
			if (DeviceRepositoryImpl.getInstance().getDeviceCount() < 0) {
				break;
			}
			if (type == null || data2 == null || "".equals(data2)) {
				break;
			}
			record = new RecordFile();
			int alarm = -1;
			Resources res = context.getResources();
			// Matching is case-insensitive. shelteralarm and tamperdetection share code 3 and the
			// same label, and any other type keeps -1, which discards the record below.
			String s = type.toLowerCase();
			if ("vmd".equals(s)) {
				type = res.getString(R.string.scan_alarm);
				alarm = 0;
			} else if ("io".equals(s)) {
				type = res.getString(R.string.io_alarm);
				alarm = 1;
			} else if ("shelteralarm".equals(s)) {
				type = res.getString(R.string.shelter);
				alarm = 3;
			} else if ("videoloss".equals(s)) {
				type = res.getString(R.string.video_loss);
				alarm = 2;
			} else if ("tamperdetection".equals(s)) {
				type = res.getString(R.string.shelter);
				alarm = 3;
			} else if ("facedetection".equals(s)) {
				type = res.getString(R.string.face_detect);
				alarm = 4;
			} else if ("defocus".equals(s)) {
				type = res.getString(R.string.defocus);
				alarm = 5;
			} else if ("audioexception".equals(s)) {
				type = res.getString(R.string.audio_except);
				alarm = 6;
			} else if ("scenechangedetection".equals(s)) {
				type = res.getString(R.string.scene_change);
				alarm = 7;
			} else if ("fielddetection".equals(s)) {
				type = res.getString(R.string.field_intrusion);
				alarm = 8;
			} else if ("linedetection".equals(s)) {
				type = res.getString(R.string.line_crossing);
				alarm = 9;
			} else if ("pir".equals(s)) {
				type = "PIR";
				alarm = 10;
			}
			// From here on, thumbUrl carries the label and duration carries the alarm code.
			record.setThumbUrl(type);
			record.setDuration(alarm);
			if (record.getDuration() == -1) {// 未知类型
				record = null;
				break;
			}
			
			String devName = null;
			int chType = 0;
			
			// Fields are 0 device name, 1 timestamp, 2 channel number and 3 stored as the file
			// name. Fewer than four fields, or a non-numeric channel, throws.
			String[] seg = data2.split(",");
			devName = seg[0];	//设备名
			record.setPath(devName);
			record.setFileName(seg[3]);
			chType = Integer.valueOf(seg[2]);
			record.setType(chType);
			
			String time = seg[1];	//yyyy-MM-ddTHH:mm:ss+hh:mm
			// A Z is rewritten as +00:00 so the offset split below finds a sign.
			if (time.contains("Z")) {
				time = time.replaceAll("Z", "+00:00");
			}
			
			Calendar cal = Calendar.getInstance();
			
			String[] date_time = time.split("T");
			String date = date_time[0];	//yyyy-MM-dd
			String time2 = date_time[1];	//HH:mm:ss+hh:mm
			// A + sign is tried first. Without one, the time part is split on -, which cannot
			// touch the date because the date was already cut off at T.
			String[] plus_time = time2.split("\\+");
			boolean isPlus = false;
			if (plus_time != null && plus_time.length > 1) {
				isPlus = true;
			} else {
				plus_time = time2.split("\\-");
			}
			String time3 = plus_time[0];
			String off_time = plus_time[1];
			
			String[] date_digits = date.split("-");
			int mYear = Integer.valueOf(date_digits[0]);
			int mMonth = Integer.valueOf(date_digits[1]);
			int mDate = Integer.valueOf(date_digits[2]);
			
			String[] time3_digits = time3.split(":");
			int mHour = Integer.valueOf(time3_digits[0]);
			int mMinute = Integer.valueOf(time3_digits[1]);
			int mSecond = Integer.valueOf(time3_digits[2]);
			
			String[] off_time_digits = off_time.split(":");
			int mOffHour = Integer.valueOf(off_time_digits[0]);
			int mOffMinute = Integer.valueOf(off_time_digits[1]);
			
			// Example: an offset of 05:30 gives 5*3600000 + 30*60000 = 19800000 ms.
			long time_off_ms = mOffHour * 60L * 60 * 1000 + mOffMinute * 60L * 1000;
			
			// The device's wall-clock time is set in the phone's default zone, and this raw value
			// becomes the start time.
			cal.set(mYear, mMonth-1, mDate, mHour, mMinute, mSecond);
			
			long cur_ms = cal.getTimeInMillis();
			record.setStartTime(cur_ms);
			// A + offset is subtracted and a - offset added, then the default zone's offset is
			// added, so the net shift is the phone's offset minus the device's offset. Example: a
			// device at +05:30 and a phone at +08:00 give -19800000 + 28800000 = +9000000 ms,
			// which is 2.5 hours. The result becomes the end time.
			if (isPlus) {		//+
				time_off_ms = cur_ms - time_off_ms;
				
			} else {
				time_off_ms = cur_ms + time_off_ms;
			}
			
			TimeZone tz = TimeZone.getDefault();
			time_off_ms += tz.getOffset(cur_ms);
			cal.setTimeInMillis(time_off_ms);
			
			new StringBuilder(" zoneHour: ").append(mOffHour)
			.append(" zoneMinute: ").append(mOffMinute)
			.append(" offHour: ").append(tz.getRawOffset()/(1000L*60*60))
			.append(" offMinute: ").append(tz.getRawOffset()%(1000L*60*60)/(1000L*60)).toString();
			record.setEndTime(cal.getTimeInMillis());
			
			boolean isExistDevice=false;
			// The lookup uses the device name from the payload. Only a stored device with flags 1,
			// which is set when pushes are opened, yields a record.
			Camera2 mcuDeviceInfo = DeviceRepositoryImpl.getInstance().findDeviceByName(record.getPath());
			if (mcuDeviceInfo == null) {
				isExistDevice=false;
			}else if (mcuDeviceInfo.flags != 1) {
				isExistDevice=false;
			} else {
				isExistDevice=true;
			}
			
			if (isExistDevice) {
				// The entry is found by the channel number from field 2, and its title becomes the
				// record's url.
				BaseEntry device = mcuDeviceInfo.findEntry(1, record.getType());
				record.setLabel(mcuDeviceInfo.getTitle());
				record.setUrl(device.title);
			} else {
				record = null;
			}
		} while (false);
		return record;
	}
	
	public static Intent buildErrorIntent(String info){
		Intent is=new Intent("com.elvoro.iVMS.cloudmessage.ERROR_INFO");
		is.putExtra("get_registerid_error", info);
		return is;
	}
}
