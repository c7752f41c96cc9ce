/*
 * Supplies the controller's current play time as a TimeSource, reading it from the player on each
 * call.
 */
package com.elvoro.iVMS.b.player.core;

final class PlayerClock implements TimeSource {
	final PlayController owner;

	PlayerClock(PlayController controller) {
		this.owner = controller;
	}

	@Override
	public final long getTime() {
		long l = owner.player.getPlayTime();
		return l;
	}
}
