package com.elvoro.iVMS.playback;

/**
 * Notified when playback fails: the device reports a playback exception or the picture stalls.
 */
public interface FileEndListener {
	void onPlaybackError();
}
