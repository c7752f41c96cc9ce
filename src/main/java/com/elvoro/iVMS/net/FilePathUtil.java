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
}
