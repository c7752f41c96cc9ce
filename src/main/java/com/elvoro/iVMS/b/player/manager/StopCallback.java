/*
 * Forwards a player's stop notice to the listener set through setStopListener, reading the field
 * at each event, and drops the notice when none is set.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;

final class StopCallback implements PlayerStopListener {

	final PlayManager owner;

	StopCallback(PlayManager manager) {
		this.owner = manager;
	}

	@Override
	public final void onStopped(BasePlayer player) {

		if (owner.eventCallback != null) {
			owner.eventCallback.onStopped(player);
		}

	}

}
