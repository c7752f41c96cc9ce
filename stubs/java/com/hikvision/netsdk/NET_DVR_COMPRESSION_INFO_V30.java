/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

/** One stream's compression: resolution index, frames per second, bitrate (as StreamPara holds them). */
public class NET_DVR_COMPRESSION_INFO_V30 {
    public int byResolution;
    public int dwVideoFrameRate;
    public int dwVideoBitrate;
}
