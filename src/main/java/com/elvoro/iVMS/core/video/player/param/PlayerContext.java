/*
 * Everything a cloud live view needs: the surface, the device connection data, the channel and
 * level, and the cloud's servers. DevicePreviewPlayer builds it. Unlike the other windows, it
 * passes a key, the device's password, into EncryptionInfo.
 */
package com.elvoro.iVMS.core.video.player.param;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.business.component.player.window.model.EncryptionInfo;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.elvoro.iVMS.core.video.player.param.info.StreamInfo;

/**
 * Live view of a cloud device's channel.
 */
public final class PlayerContext extends PlayWindow {
	private final DeviceInfo deviceInfo;
	private final CameraChannel cameraChannel;
	public final StreamInfo streamInfo;

	public PlayerContext(SurfaceHolder holder, DeviceInfo deviceInfo, CameraChannel cameraChannel, StreamInfo streamInfo) {
		super(holder);
		this.deviceInfo = deviceInfo;
		this.cameraChannel = cameraChannel;
		this.streamInfo = streamInfo;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public CameraChannel getCameraChannel() {
		return cameraChannel;
	}

	@Override
	public EncryptionInfo getEncryptionInfo() {
		// password is null for devices that are not encrypted, which gives the same EncryptionInfo
		// as the base class.
		return new EncryptionInfo(deviceInfo.password);
	}
}
