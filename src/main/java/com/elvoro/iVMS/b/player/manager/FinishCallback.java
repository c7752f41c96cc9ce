/*
 * Forwards a player's state change to the manager's finish listener, reading the field at each
 * event, and drops the event when none is set.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.playback2.PlayerStateListener;

final class FinishCallback implements PlayerStateListener {

	final PlayManager owner;

	FinishCallback(PlayManager manager) {
		this.owner = manager;
	}

	@Override
	public final void onStateChanged(BasePlayer player) {

		if (owner.finishListener != null) {
			owner.finishListener.onStateChanged(player);
		}

	}

}
