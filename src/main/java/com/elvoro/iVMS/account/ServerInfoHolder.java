/*
 * Wraps one ServerInfo so EzvizAccountManager can cache it and hand it out as a single object.
 */
package com.elvoro.iVMS.account;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;

/**
 * ServerInfo实体holder
 */
public final class ServerInfoHolder {
	public ServerInfo serverInfo = null;
	
	public ServerInfoHolder(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}
}
