/*
 * An immutable pair. When a device is played through its parent, channelNo is the device's number
 * on the parent.
 */
package com.elvoro.iVMS.core.video.player.param.info;

/**
 * A device channel and the stream level to play.
 */
public final class CameraChannel {
	public final int channelNo;
	public final int streamType;

	public CameraChannel(int channelNo, int streamType) {
		this.channelNo = channelNo;
		this.streamType = streamType;
	}
}
