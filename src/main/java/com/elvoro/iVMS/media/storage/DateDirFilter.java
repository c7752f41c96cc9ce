/*
 * Accepts directory names that parse as yyyy-MM-dd dates, so that only date folders under a media
 * root are scanned.
 */
package com.elvoro.iVMS.media.storage;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class DateDirFilter implements FilenameFilter {

	/**
	 * 概要：日期文件夹过滤器<br/>
	 * 详述：日期必须是yyyy-MM-dd的格式<br/>
	 * 例如：2011-09-14、2011-10-05<br/>
	 */
	public final boolean accept(File dir, String filename) {
		// A name passes if SimpleDateFormat can parse a date from its start. On ParseException the
		// trace is printed and false is returned.
		boolean valid = false;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.parse(filename);
			valid = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return valid;
	}
}
