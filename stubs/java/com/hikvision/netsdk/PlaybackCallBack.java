/* Stand-in for the device SDK (see HCNetSDK.java): a callback of the SDK. */
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int playHandle, int dataType, byte[] data, int length);
}
