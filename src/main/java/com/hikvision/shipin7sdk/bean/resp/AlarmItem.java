/*
 * Response bean for one alarm. It is written only through setters and has no getters of its own,
 * so anything that reads it back needs access from outside this class.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class AlarmItem {
    private String alarmLogId;
    /**
     * alarmOccurTime and alarmStartTime are two separate String timestamps, and nothing here
     * parses or compares them.
     */
    private String alarmOccurTime;
    /**
     * The picture and recording locations are plain Strings, stored exactly as each setter
     * receives them.
     */
    private String alarmPicUrl;
    private String alarmRecUrl;
    private String alarmStartTime;
    private int alarmType;
    /**
     * channelNo is a String here, unlike the int channelNo in DelPushMsg and CloudFile, so values
     * must be converted when moving between them.
     */
    private String channelNo;
    private String channelType;
    private int checkState;
    private String deviceSerial;
    /**
     * isCloud and isEncrypt are ints rather than booleans, so their setters keep any value they
     * are given, not just 0 or 1.
     */
    private int isCloud;
    private int isEncrypt;
    private String logInfo;
    private String objectName;

    public void setAlarmLogId(String alarmLogId) {
        this.alarmLogId = alarmLogId;
    }

    public void setAlarmOccurTime(String alarmOccurTime) {
        this.alarmOccurTime = alarmOccurTime;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public void setAlarmRecUrl(String alarmRecUrl) {
        this.alarmRecUrl = alarmRecUrl;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setIsCloud(int isCloud) {
        this.isCloud = isCloud;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
