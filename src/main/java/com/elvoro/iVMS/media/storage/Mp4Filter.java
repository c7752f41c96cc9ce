/*
 * Accepts file names ending in lower-case .mp4; names ending in .MP4 are not matched.
 */
package com.elvoro.iVMS.media.storage;

import java.io.File;
import java.io.FilenameFilter;

final class Mp4Filter implements FilenameFilter  {

	/**
	 * 概要：视频文件过滤器<br/>
	 */
	public final boolean accept(File dir, String filename) {
		return filename.endsWith(".mp4");
	}
}
