package com.elvoro.iVMS.playback;

import com.hikvision.netsdk.HCNetSDK;

/**
 * Sends a live view's PTZ commands: to a local device through the device SDK on the live stream's
 * handle, to a cloud device through the cloud stream client.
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
		if (!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(handle, sdkCmd, stop ? 1 : 0, speed)) {
			error = HCNetSDK.getInstance().NET_DVR_GetLastError();
			return false;
		}
		return true;
	}

	int lastError() {
		return error;
	}
}
