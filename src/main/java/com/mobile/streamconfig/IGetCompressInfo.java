package com.mobile.streamconfig;

/**
 * Called by the stream config library to read a device channel's current compression settings.
 */
public interface IGetCompressInfo {
    /**
     * @return the current settings, or null when the device cannot be read
     */
    StreamPara getCompressInfo(int iIndex);
}
