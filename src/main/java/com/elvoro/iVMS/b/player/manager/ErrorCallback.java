/*
 * Forwards a player's switch event to the manager's event listener as onSwitch, and does nothing
 * while no listener is set.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.business.player.playback.PlayerSwitchListener;

final class ErrorCallback implements PlayerSwitchListener {
	final PlayManager owner;

	ErrorCallback(PlayManager manager) {
		this.owner = manager;
	}

	@Override
	public final void onSwitch(BasePlayer player) {
		if (owner.eventListener != null) {
			owner.eventListener.onSwitch(player);
		}

	}

}
