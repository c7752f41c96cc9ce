/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

public class NET_DVR_PPPOECFG {
    public NET_DVR_IPADDR struPPPoEIP = new NET_DVR_IPADDR();
}
