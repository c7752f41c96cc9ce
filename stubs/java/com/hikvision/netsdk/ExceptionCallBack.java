/* Stand-in for the device SDK (see HCNetSDK.java): a callback of the SDK. */
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int exceptionType, int userId, int handle);
}
