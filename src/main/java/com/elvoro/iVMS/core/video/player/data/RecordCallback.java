/*
 * No arguments are passed, so the callback must know by itself which player it belongs to.
 */
package com.elvoro.iVMS.core.video.player.data;

/**
 * Told when a player's recording stops by itself, e.g. when its file cannot be written.
 */
public interface RecordCallback {
	void onRecordStop();
}
