/*
 * Package-private, so only code in the player manager package can implement or call it.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * A PlayerGroup's results, on the group's handler thread.
 */
interface GroupCallback {
	void onPlayerSwitched();

	void onPlayerRemoved(BasePlayer player);

	void onStartFinished(boolean success, int error, BasePlayer player);
}
