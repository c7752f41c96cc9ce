/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTCFG_V30 extends NET_DVR_CONFIG {
    public byte[] sAlarmOutName = new byte[32];
}
