/*
 * Holds one device's connection and capability settings. The id, name, host and user name sit
 * behind accessors, while the rest are public fields.
 */
package com.elvoro.iVMS.database.model;

/** To access device info */
public final class DeviceInfo
{
	public final long getDeviceId() {
		return this.deviceId;
	}
	
	/**
	 * Starts at 0 until setDeviceId is called.
	 */
	protected long deviceId = 0;
	protected String deviceName = "";
	
	protected String host = "";
	public int port = -1;
	protected String userName = "";
	public int channelCount = -1;
	public String model = "";
	public int videoFormat = -1;
	public int streamType = 0;
	public int protocol = 1;
	public int alarmLevel = 0;
	public int rtspPort = 33;
	public int flags = 0;
	public int connectType = 1;
	public String serialNumber = "";
	public String firmwareVersion = "";
	public int httpPort = 80;
	public int ptzIndex = -1;
	/**
	 * sensorCount and alarmCount have no initializer, so a new instance holds 0 in both.
	 */
	public int sensorCount;
	public int audioMode = 0;

	public int alarmCount;
	/**
	 * description starts as null, unlike the other string fields, which start empty.
	 */
	public String description = null;
	
	public DeviceInfo(){
	}
	
	public final String getDeviceName() {
		return deviceName;
	}
	
	public final void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public final String getHost() {
		return host;
	}
	
	public final void setHost(String host) {
		this.host = host;
	}
	
	public final String getUserName() {
		return userName;
	}
	
	public final void setUserName(String userName) {
		this.userName = userName;
	}
}
