/*
 * Carries a cloud device, a channel, a stream description and two times. PlayerFactory tests for
 * this type first and plays it with CasRtspPlayback. The Calendars are kept as passed, not copied.
 */
package com.elvoro.iVMS.business.media.play.window;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.business.component.player.window.model.EncryptionInfo;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.elvoro.iVMS.core.video.player.param.info.StreamInfo;

import java.util.Calendar;

/**
 * Playback of a cloud device's recording between two times.
 */
public final class RtspPlayWindow extends PlayWindow {
	private final DeviceInfo device;
	private final CameraChannel channel;
	public final StreamInfo streamInfo;
	private final Calendar startTime;
	private final Calendar endTime;

	public RtspPlayWindow(SurfaceHolder holder, DeviceInfo device, CameraChannel channel, StreamInfo streamInfo,
			Calendar startTime, Calendar endTime) {
		super(holder);
		this.device = device;
		this.channel = channel;
		this.streamInfo = streamInfo;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public DeviceInfo getDevice() {
		return device;
	}

	public CameraChannel getChannel() {
		return channel;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	@Override
	public EncryptionInfo getEncryptionInfo() {
		// Built anew on each call from the device's current password, so a password set later is
		// picked up; a null or empty one means no encryption.
		return new EncryptionInfo(device.password);
	}
}
