package com.mobile.streamconfig;

/**
 * Called by the stream config library to learn what a device channel can encode.
 */
public interface IGetVideoAbility {
    /**
     * @return the resolution indices the channel offers on the stream type (MAIN_STREAM or
     *         SUB_STREAM), empty when it has no such stream, null when the device cannot tell
     */
    int[] getVideoAbility(int iIndex, int iStreamType);
}
