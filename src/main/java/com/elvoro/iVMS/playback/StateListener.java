/*
 * Callback through which a player signals that its state changed.
 */
package com.elvoro.iVMS.playback;

public interface StateListener {
	void onStateChanged();
}
