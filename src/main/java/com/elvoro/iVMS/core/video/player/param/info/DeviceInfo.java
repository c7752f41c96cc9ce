package com.elvoro.iVMS.core.video.player.param.info;

/**
 * How to reach a cloud device's streams. connectType 0 and 1 try the CAS server first (1 through
 * the device's inner address, 0 through its outer one), 2 goes to RTSP only.
 */
public final class DeviceInfo {
	public int connectType;
	public String casServerIp;
	public int casServerPort;
	public String innerIp;
	public int innerCmdPort;
	public int innerStreamPort;
	public String outerIp;
	public int outerCmdPort;
	public int outerStreamPort;
	public String serial;
	public String permanentKey;
	public String streamKey;
	public String operationCode;
	public String rtspIp;
	public int rtspPort;
	public String userName;
	public String password;
}
