/*
 * Response bean for one leave message: sender, device, content type, duration, direction, status,
 * picture link and timestamps. It is written only through setters and has no getters.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class LeaveItem {
    /**
     * contentType and senderType share their names and int types with the fields SaveLeaveReply
     * sends.
     */
    private int contentType;
    private String createTime;
    private String deviceName;
    private String deviceSerial;
    /**
     * duration is a plain int; this class fixes no unit or range for it.
     */
    private int duration;
    private int intRev;
    /**
     * isDeviceDel and status are ints, so their setters keep any value, not just 0 or 1.
     */
    private int isDeviceDel;
    /**
     * messageId has the same name and type as the id that DelLeaveMsg, GetSingleMsg and
     * MarkLeaveReadMsg take.
     */
    private String messageId;
    private int msgDirection;
    private String msgPicUrl;
    private String senderName;
    private int senderType;
    private int status;
    private String strRev;
    /**
     * updateTime and createTime are separate Strings, set independently of each other.
     */
    private String updateTime;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIntRev(int intRev) {
        this.intRev = intRev;
    }

    public void setIsDeviceDel(int isDeviceDel) {
        this.isDeviceDel = isDeviceDel;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrRev(String strRev) {
        this.strRev = strRev;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
