/*
 * Copies a cloud device's connection data into fields at construction, so later changes to the
 * device are not seen. permanentKey and userName are not set here.
 */
package com.elvoro.iVMS.core.video.player.param.info;

import com.elvoro.iVMS.entity.Device;

/**
 * How to reach a cloud device's streams. connectType 0 and 1 try the CAS server first (1 through
 * the device's inner address, 0 through its outer one), 2 goes to the cloud's RTSP server (the
 * stream info's VTM server) only.
 */
public final class DeviceInfo {
	public final int connectType;
	public final String casServerIp;
	public final int casServerPort;
	public final String innerIp;
	public final int innerCmdPort;
	public final int innerStreamPort;
	public final String outerIp;
	public final int outerCmdPort;
	public final int outerStreamPort;
	public final String serial;
	public String permanentKey;
	public final String streamKey;
	public final String operationCode;
	public String userName;
	public final String password;

	/**
	 * From a cloud device whose operation code and network type are fresh: on the device's own
	 * network (netType 0) its inner address, through UPnP (1) its outer one, else (2) RTSP.
	 */
	public DeviceInfo(Device device) {
		// netType 0 gives connectType 1, and netType 1 gives 0. Any other value, not only 2, gives
		// 2.
		connectType = device.netType == 0 ? 1 : device.netType == 1 ? 0 : 2;
		// The source names differ from the targets. The CAS server comes from username and
		// httpPort, the serial from getLocation, the stream key from getIpAddress and the
		// operation code from host.
		casServerIp = device.username;
		casServerPort = device.httpPort;
		innerIp = device.localIp;
		innerCmdPort = device.localCmdPort;
		innerStreamPort = device.localStreamPort;
		outerIp = device.deviceIp;
		outerCmdPort = device.devicePort;
		outerStreamPort = device.streamPort;
		serial = device.getLocation();
		streamKey = device.getIpAddress();
		operationCode = device.host;
		password = device.encrypted ? device.getUrl() : null;
	}
}
