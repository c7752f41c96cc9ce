/*
 * handle is -1 while no converter is open; StreamSaver sets it back to -1 after releasing one.
 */
package com.elvoro.iVMS.business.component.player.record;

/**
 * The stream converter a recording writes through: its handle, the stream header it was created
 * with, and its last failure.
 */
public final class StreamConvertState {
	public final byte[] header = new byte[40];
	public int handle = -1;
	public int errorCode;
}
