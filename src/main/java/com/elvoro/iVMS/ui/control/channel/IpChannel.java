/*
 * Channel item of type 1 whose channel number is always -1.
 */
package com.elvoro.iVMS.ui.control.channel;

public final class IpChannel extends ChannelItem {

	public IpChannel(String name, long channelId, int source, String deviceId,
			boolean online) {
		super(1, name, channelId, -1, source, deviceId, online);
	}
}
