package com.elvoro.iVMS.core.video.player.param.info;

/**
 * The cloud's stream servers.
 */
public final class StreamInfo {
	public String serverUrl;
	public String authAddr;
	public String pushAddr;
	public int pushHttpPort;
	public int pushHttpsPort;
	public String stun1Addr;
	public int stun1Port;
	public String stun2Addr;
	public int stun2Port;
	public String ttsAddr;
	public int ttsPort;
	public String vtmAddr;
	public int vtmPort;
}
