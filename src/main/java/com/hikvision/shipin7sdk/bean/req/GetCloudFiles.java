/*
 * Request bean for listing cloud files on one device channel, filtered by fileType and a time
 * range and paged by pageStart and pageSize.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetCloudFiles extends BaseInfo {
    private int channelNo;
    private String deviceSerial;
    /**
     * The time range is kept as Strings, startTime and endTime; nothing here parses or orders
     * them.
     */
    private String endTime;
    private int fileType;
    private int pageSize;
    private int pageStart;
    private String startTime;

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFileType() {
        return fileType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageStart() {
        return pageStart;
    }

    public String getStartTime() {
        return startTime;
    }
}
