/*
 * Channel item of type 0 that passes its channel number through to ChannelItem.
 */
package com.elvoro.iVMS.ui.control.channel;

public final class AnalogChannel extends ChannelItem {
	public AnalogChannel(String name, long channelId, int channelNo,
			int source, String deviceId, boolean online) {
		super(0, name, channelId, channelNo, source, deviceId, online);
	}
}
