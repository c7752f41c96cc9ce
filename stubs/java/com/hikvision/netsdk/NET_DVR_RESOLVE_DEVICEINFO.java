/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

public class NET_DVR_RESOLVE_DEVICEINFO {
    public byte[] sGetIP = new byte[64];
    public int dwPort;
}
