/*
 * Callback through which a player reports a playback position.
 */
package com.elvoro.iVMS.playback;

public interface ProgressListener {
	void onProgress(long pos);
}
