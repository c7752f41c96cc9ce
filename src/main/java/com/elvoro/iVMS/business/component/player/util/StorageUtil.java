/*
 * isAvailable is false for read-only mounts, since MEDIA_MOUNTED means mounted with write access.
 * getAvailableSize counts only the bytes available to the app, which can be fewer than all the
 * free bytes.
 */
package com.elvoro.iVMS.business.component.player.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * The external storage that recordings go to.
 */
public final class StorageUtil {
	private StorageUtil() {
	}

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Free bytes on the external storage.
	 */
	public static long getAvailableSize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}
}
