/*
 * Copies each server address and port once, so the player keeps a fixed snapshot. The constructor
 * dereferences serverInfo at once, so callers must check it for null first, as DevicePreviewPlayer
 * does.
 */
package com.elvoro.iVMS.core.video.player.param.info;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;

/**
 * The cloud's servers, as the account's server info gives them.
 */
public final class StreamInfo {
	public final String authAddr;
	public final String pushAddr;
	public final int pushHttpPort;
	public final int pushHttpsPort;
	public final String stun1Addr;
	public final int stun1Port;
	public final String stun2Addr;
	public final int stun2Port;
	public final String ttsAddr;
	public final int ttsPort;
	public final String vtmAddr;
	public final int vtmPort;

	public StreamInfo(ServerInfo serverInfo) {
		authAddr = serverInfo.getAuthAddr();
		pushAddr = serverInfo.getPushAddr();
		pushHttpPort = serverInfo.getPushHttpPort();
		pushHttpsPort = serverInfo.getPushHttpsPort();
		stun1Addr = serverInfo.getStun1Addr();
		stun1Port = serverInfo.getStun1Port();
		stun2Addr = serverInfo.getStun2Addr();
		stun2Port = serverInfo.getStun2Port();
		ttsAddr = serverInfo.getTtsAddr();
		ttsPort = serverInfo.getTtsPort();
		vtmAddr = serverInfo.getVtmAddr();
		vtmPort = serverInfo.getVtmPort();
	}
}
