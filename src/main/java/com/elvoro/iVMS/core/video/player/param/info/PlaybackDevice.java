/*
 * Holds only the SDK user id, which is read from the device's sdkPort after login.
 */
package com.elvoro.iVMS.core.video.player.param.info;

/**
 * A local device as the device SDK knows it after login.
 */
public final class PlaybackDevice {
	public final int userId;

	public PlaybackDevice(int userId) {
		this.userId = userId;
	}
}
