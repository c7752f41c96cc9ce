/*
 * Forwards a player's error to the manager's event listener as onError, reading the field at each
 * event, and drops the error when no listener is set.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.business.player.playback.PlayerErrorListener;

final class SwitchCallback implements PlayerErrorListener {

	final PlayManager owner;

	SwitchCallback(PlayManager manager) {
		this.owner = manager;
	}

	@Override
	public final void onError(BasePlayer player) {
		if (owner.eventListener != null) {
			owner.eventListener.onError(player);
		}

	}

}
