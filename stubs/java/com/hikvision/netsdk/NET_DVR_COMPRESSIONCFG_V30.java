/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

/** A channel's compression: the main (recording) stream and the sub (network) stream. */
public class NET_DVR_COMPRESSIONCFG_V30 extends NET_DVR_CONFIG {
    public final NET_DVR_COMPRESSION_INFO_V30 struNormHighRecordPara = new NET_DVR_COMPRESSION_INFO_V30();
    public final NET_DVR_COMPRESSION_INFO_V30 struNetPara = new NET_DVR_COMPRESSION_INFO_V30();
}
