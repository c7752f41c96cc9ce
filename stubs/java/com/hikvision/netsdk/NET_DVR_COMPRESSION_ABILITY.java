/* Stand-in for the device SDK (see HCNetSDK.java): a structure of the SDK, with only the members the app uses. */
package com.hikvision.netsdk;

/** The resolution indices a channel offers on its main and sub streams (none: no sub stream). */
public class NET_DVR_COMPRESSION_ABILITY extends NET_DVR_CONFIG {
    public int[] mainResolutions;
    public int[] subResolutions;
}
