/*
 * Receives a grouped controller's start and stop results on the worker threads and posts each one
 * to the group's handler, so the follow-up work runs on the handler's thread.
 */
package com.elvoro.iVMS.b.player.manager;

import com.elvoro.iVMS.b.player.core.PlayListener;
import com.elvoro.iVMS.playback2.BasePlayer;

final class GroupEvents implements PlayListener {
	final PlayerGroup group;

	GroupEvents(PlayerGroup group) {
		this.group = group;
	}

	@Override
	public final void onStopped(BasePlayer player) {

		group.handler.post(new StopResultRunnable(this, player));
	}

	@Override
	public final void onStartFinished(boolean success, int evolution,
			BasePlayer player) {
		group.handler.post(new StartResultRunnable(this, success, evolution,
				player));
	}

}
