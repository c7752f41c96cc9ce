/*
 * The failing player itself is passed, so one listener can serve several windows.
 */
package com.elvoro.iVMS.business.player.playback;

import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * Told when a playback fails after its start.
 */
public interface PlayerErrorListener {
	void onError(BasePlayer player);
}
