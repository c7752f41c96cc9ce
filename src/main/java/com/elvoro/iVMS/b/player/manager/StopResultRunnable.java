/*
 * Runs on the group's handler thread after a controller's stop completes and hands the surface
 * over. If the list holds one controller, the group is emptied and the callback's onPlayerRemoved
 * removes the group and reports the stop. If more are queued, the last one is kept and started,
 * and the callback hears onPlayerSwitched.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.b.player.core.PlayController;
import com.elvoro.iVMS.playback2.BasePlayer;

final class StopResultRunnable implements Runnable {
	final GroupEvents events;
	private final BasePlayer player;

	StopResultRunnable(GroupEvents events, BasePlayer player) {
		this.events = events;
		this.player = player;
	}

	@Override
	public final void run() {
		/**
		 * 只剩一个播放器时移除它，否则启动最后加入的播放器
		 */
		PlayerGroup group = events.group;
		BasePlayer player = this.player;
		synchronized (group.players) {
			if (group.players.size() > 0) {
				if (group.players.size() == 1) {
					group.players.clear();
					if (group.callback != null) {
						group.callback.onPlayerRemoved(player);
					}
				} else {
					// Example: with [A, B] after A stops, B is started and the list becomes [B].
					PlayController controller = (PlayController) group.players
							.get(group.players.size() - 1);
					group.players.clear();
					group.players.add(controller);
					controller.start4();
					if (group.callback != null) {
						GroupCallback callback = group.callback;
						controller.getPlayer();
						callback.onPlayerSwitched();
					}
				}
			}

		}
	}
}
