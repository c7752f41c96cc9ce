/*
 * Builds paths by joining strings onto the external storage root; nothing here creates folders. A
 * day's thumbnail file sits next to its folder. For a date D, the folder is the root plus
 * /iVMS/thumbnail/D, and the file is the same path plus .jpg.
 */
package com.elvoro.iVMS.net;

import android.os.Environment;

/**
 * Where the app keeps its pictures and videos: capture/ and record/ (one folder per day) and the
 * thumbnails of both, under the app's folder on the external storage.
 */
public final class FilePathUtil {
	private FilePathUtil() {
	}

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/iVMS";
	}

	public static String getThumbnailDir() {
		return getRootPath() + "/thumbnail";
	}

	/** The thumbnail folder of one day's pictures and videos (date as yyyy-MM-dd). */
	public static String getDateThumbnailDir(String date) {
		return getThumbnailDir() + "/" + date;
	}

	/** The thumbnail that stands for one day's pictures and videos. */
	public static String getDateThumbnailFile(String date) {
		return getDateThumbnailDir(date) + ".jpg";
	}
}
