/*
 * The stopped player is passed, so the listener knows which recording to end.
 */
package com.elvoro.iVMS.business.player.playback;

import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * Told when a player's recording stops by itself; the listener then ends it.
 */
public interface PlayerStopListener {
	void onStopped(BasePlayer player);
}
