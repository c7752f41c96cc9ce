/*
 * Immutable. CameraPreviewPlayer fills it from the channel's type, index and level, so linkMode
 * carries the stream level.
 */
package com.elvoro.iVMS.core.video.player.param.info;

/**
 * Which stream of a local device to view: type 3 is the zero channel; linkMode 0 is the main
 * stream, anything else the sub stream.
 */
public final class PlayInfo {
	public final int type;
	public final int channel;
	public final int linkMode;

	public PlayInfo(int type, int channel, int linkMode) {
		this.type = type;
		this.channel = channel;
		this.linkMode = linkMode;
	}
}
