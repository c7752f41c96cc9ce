/*
 * Implementations write the settings for the channel iIndex and report through the boolean whether
 * they succeeded.
 */
package com.mobile.streamconfig;

/**
 * Called by the stream config library to write compression settings to a device channel.
 */
public interface ISetCompressInfo {
    boolean setCompressInfo(int iIndex, StreamPara streamPara);
}
