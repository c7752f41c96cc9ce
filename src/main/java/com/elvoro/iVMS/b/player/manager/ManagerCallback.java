/*
 * Turns group events into manager actions. When a player is removed, it takes that player's group
 * out of the manager's list once the group is empty, then reports the stop to the event listener.
 * Start results go straight to the event listener.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.business.api.PlayerEventListener;
import com.elvoro.iVMS.playback2.BasePlayer;

final class ManagerCallback implements GroupCallback {
	final PlayManager owner;

	ManagerCallback(PlayManager manager) {
		this.owner = manager;
	}

	@Override
	public final void onPlayerSwitched() {
		if (owner.eventListener != null) {
			PlayerEventListener listener = owner.eventListener;
		}

	}

	@Override
	public final void onPlayerRemoved(BasePlayer player) {
		PlayerGroup group = owner.findGroup(player.surfaceView);
		if (group != null && group.getPlayerCount() == 0) {

			synchronized (owner.groups) {
				owner.groups.remove(group);
			}

		}

		if (owner.eventListener != null) {
			owner.eventListener.onStopped(player);
		}

	}

	@Override
	public final void onStartFinished(boolean success, int evolution,
			BasePlayer player) {
		if (owner.eventListener != null) {
			owner.eventListener.onStartFinished(success, evolution, player);

		}
	}
}
