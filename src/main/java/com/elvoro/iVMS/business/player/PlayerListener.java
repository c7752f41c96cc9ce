/*
 * A single completion callback with no arguments, so the listener is not told which file ended.
 */
package com.elvoro.iVMS.business.player;

/**
 * Told by MediaPlayerWrapper, on the main thread, when the file has played to its end.
 */
public interface PlayerListener {
	void onPlaybackCompleted();
}
