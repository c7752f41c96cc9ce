/*
 * Runs on the group's handler thread and hands one start result, captured when it was posted, to
 * the group's callback; it does nothing if the group has no callback.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.playback2.BasePlayer;

final class StartResultRunnable implements Runnable {
	final GroupEvents events;
	private final boolean success;
	private final int ret;

	private final BasePlayer player;

	StartResultRunnable(GroupEvents events, boolean success, int ret,
			BasePlayer player) {
		this.events = events;
		this.success = success;
		this.ret = ret;
		this.player = player;
	}

	@Override
	public final void run() {
		PlayerGroup group = events.group;
		boolean success = this.success;
		int ret = this.ret;
		BasePlayer player = this.player;
		if (group.callback != null) {

			group.callback.onStartFinished(success, ret, player);
		}
	}
}
