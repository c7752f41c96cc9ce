/* Stand-in for the device SDK (see HCNetSDK.java): a callback of the SDK. */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int realHandle, int dataType, byte[] data, int length);
}
