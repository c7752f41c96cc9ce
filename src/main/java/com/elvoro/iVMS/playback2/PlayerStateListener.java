/*
 * Single-method callback, run on the BasePlayer's handler thread with the player whose state
 * changed.
 */
package com.elvoro.iVMS.playback2;

/**
 * Told on each progress tick of a playback; getPlayInfo().position is the shown time.
 */
public interface PlayerStateListener {
	void onStateChanged(BasePlayer player);
}
