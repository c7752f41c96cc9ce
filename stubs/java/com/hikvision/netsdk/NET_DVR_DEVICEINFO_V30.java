/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte[] sSerialNumber = new byte[48];
    public int byAlarmOutPortNum;
    public int byChanNum;
    public int byStartChan;
    public int byIPChanNum;
    public int byHighDChanNum;
    public int byStartDChan;
    public int byZeroChanNum;
}
