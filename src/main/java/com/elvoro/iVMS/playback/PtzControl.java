/*
 * Sends PTZ commands along three paths and keeps the last failure code in one field shared by all
 * of them, which lastError() reads back. Local devices go through the device SDK on a handle.
 * Cloud devices are addressed by the CAS server address, serial, operation code and key taken from
 * DeviceInfo. The field is written only on failure, so after a success lastError() still returns
 * the previous failure.
 */
package com.elvoro.iVMS.playback;

import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

/**
 * Sends a live view's PTZ commands: to a local device through the device SDK on the live stream's
 * handle, to a cloud device through its CAS server.
 */
final class PtzControl {
	private int error;

	/**
	 * Preset commands: value is the preset number.
	 */
	boolean sendPtz(int handle, int sdkCmd, int value) {
		if (!HCNetSDK.getInstance().NET_DVR_PTZPreset(handle, sdkCmd, value)) {
			error = HCNetSDK.getInstance().NET_DVR_GetLastError();
			return false;
		}
		return true;
	}

	/**
	 * Movement commands, started or stopped.
	 */
	boolean sendPtzWithStop(int handle, boolean stop, int sdkCmd, int speed) {
		// stop true is passed to the SDK as 1 and false as 0.
		if (!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(handle, sdkCmd, stop ? 1 : 0, speed)) {
			error = HCNetSDK.getInstance().NET_DVR_GetLastError();
			return false;
		}
		return true;
	}

	/**
	 * A cloud device's command: op START or STOP of a direction, or a preset command with the
	 * preset number as speed.
	 */
	boolean sendPtzRequest(DeviceInfo device, CameraChannel channel, String op, String direction, int speed) {
		ST_SERVER_INFO server = new ST_SERVER_INFO();
		server.szServerIP = device.casServerIp;
		server.nServerPort = device.casServerPort;
		ST_DEV_INFO target = new ST_DEV_INFO();
		target.szDevSerial = device.serial;
		target.szOperationCode = device.operationCode;
		target.szKey = device.streamKey;
		target.enEncryptType = 1;
		if (!CASClient.getInstance().ptzControl(server, Shipin7NetSDK.getSessionId(), target, channel.channelNo, op,
				direction, speed)) {
			// CAS errors are offset by 380000 to keep them apart from SDK codes; for example, a
			// CAS error 2 becomes 380002.
			error = 380000 + CASClient.getInstance().getLastError();
			return false;
		}
		return true;
	}

	int lastError() {
		return error;
	}
}
