/*
 * Carries a local device, a channel and two times for PlayerFactory, which turns this window into
 * a HikPlayback. The Calendars are kept as passed, not copied, so changing them afterwards changes
 * the window's times.
 */
package com.elvoro.iVMS.business.media.play.window;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.PlaybackDevice;

import java.util.Calendar;

/**
 * Playback of a local device's recording between two times.
 */
public final class CasPlayWindow extends PlayWindow {
	private final PlaybackDevice device;
	private final CameraChannel channel;
	public final Calendar startTime;
	public final Calendar endTime;

	public CasPlayWindow(SurfaceHolder holder, PlaybackDevice device, CameraChannel channel, Calendar startTime,
			Calendar endTime) {
		super(holder);
		this.device = device;
		this.channel = channel;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public PlaybackDevice getDevice() {
		return device;
	}

	public CameraChannel getChannel() {
		return channel;
	}
}
