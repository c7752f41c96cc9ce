/*
 * Response bean for one cloud file on a device channel, written only through setters, with the
 * class exposing no getters.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class CloudFile {
    private int channelNo;
    private int cloudType;
    private String createTime;
    private String fileId;
    private String fileName;
    /**
     * fileSize is an int, so a size above 2147483647 cannot be represented by this field or its
     * setter.
     */
    private int fileSize;
    private int fileType;
    private String serial;
    /**
     * startTime and stopTime are Strings, kept apart from createTime, and nothing here checks
     * their order.
     */
    private String startTime;
    private String stopTime;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
