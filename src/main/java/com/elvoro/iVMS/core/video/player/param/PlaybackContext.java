/*
 * Pairs the SDK user id of a logged-in local device with the stream to view. CameraPreviewPlayer
 * builds it after login, and it keeps the base class's encryption with no key.
 */
package com.elvoro.iVMS.core.video.player.param;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.core.video.player.param.info.PlayInfo;
import com.elvoro.iVMS.core.video.player.param.info.PlaybackDevice;

/**
 * Live view of a local device's channel.
 */
public final class PlaybackContext extends PlayWindow {
	private final PlaybackDevice device;
	private final PlayInfo playInfo;

	public PlaybackContext(SurfaceHolder holder, PlaybackDevice device, PlayInfo playInfo) {
		super(holder);
		this.device = device;
		this.playInfo = playInfo;
	}

	public PlaybackDevice getPlaybackDevice() {
		return device;
	}

	public PlayInfo getPlayInfo() {
		return playInfo;
	}
}
