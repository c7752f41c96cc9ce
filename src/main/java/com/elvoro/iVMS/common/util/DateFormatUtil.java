/*
 * SimpleDateFormat keeps state while it parses and formats, so this shared instance must be used
 * from one thread at a time.
 */
package com.elvoro.iVMS.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date formats shared by the playback screen (header time, record segment times).
 */
public final class DateFormatUtil {
	public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
