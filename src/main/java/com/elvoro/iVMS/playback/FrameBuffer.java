/*
 * Plain mutable holder of a byte array with offset, length and frame type.
 */
package com.elvoro.iVMS.playback;

public final class FrameBuffer {
	public byte[] data = null;
	public int offset = 0;
	public int length = 0;
	public int frameType = 0;
}
