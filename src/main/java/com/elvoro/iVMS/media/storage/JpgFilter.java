/*
 * Accepts file names ending in lower-case .jpg; names ending in .JPG are not matched.
 */
package com.elvoro.iVMS.media.storage;

import java.io.File;
import java.io.FilenameFilter;

final class JpgFilter implements FilenameFilter {

	/**
	 * 概要：图片文件过滤器<br/>
	 */
	public final boolean accept(File dir, String filename) {
		return filename.endsWith(".jpg");
	}
}
