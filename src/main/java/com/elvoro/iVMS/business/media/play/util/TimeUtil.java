/*
 * Converts a Calendar either into the formatted string or into the ABS_TIME fields that the stream
 * clients accept. Both forms use the calendar's own time zone.
 */
package com.elvoro.iVMS.business.media.play.util;

import com.hik.RtspClient.ABS_TIME;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times in the forms the cloud stream clients take.
 */
public final class TimeUtil {
	private TimeUtil() {
	}

	/**
	 * yyyyMMddTHHmmssZ, as the record search uses.
	 */
	public static String toTimeString(Calendar calendar) {
		// Locale.US keeps the digits ASCII whatever the device language is.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	public static ABS_TIME toAbsTime(Calendar calendar) {
		ABS_TIME time = new ABS_TIME();
		time.dwYear = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so March, which is 2, is stored as 3.
		time.dwMonth = calendar.get(Calendar.MONTH) + 1;
		time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
		time.dwMinute = calendar.get(Calendar.MINUTE);
		time.dwSecond = calendar.get(Calendar.SECOND);
		return time;
	}
}
