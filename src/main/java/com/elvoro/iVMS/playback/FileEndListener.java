package com.elvoro.iVMS.playback;

/**
 * Notified when file playback reaches the end of the file.
 */
public interface FileEndListener {
	void onFileEnd();
}
