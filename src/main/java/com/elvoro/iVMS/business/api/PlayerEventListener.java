/*
 * Implemented by screens and passed to PlayManagerApi.setEventListener; each call hands over the
 * BasePlayer concerned, so one listener can tell several windows apart.
 */
package com.elvoro.iVMS.business.api;

import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * A PlayManager's player events, on the manager's handler thread.
 */
public interface PlayerEventListener {
	/**
	 * A start ended; error is ErrorReporter's last error.
	 */
	void onStartFinished(boolean success, int error, BasePlayer player);

	/**
	 * A player was stopped and its window has no other player waiting.
	 */
	void onStopped(BasePlayer player);

	void onSwitch(BasePlayer player);

	/**
	 * A playback failed after its start.
	 */
	void onError(BasePlayer player);
}
