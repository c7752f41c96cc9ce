/*
 * Request bean for replying to a leave message: the messageId being answered, the device serial,
 * the sender's name and type, and a content type with a duration. All are read through getters,
 * and the ints read 0 because nothing here assigns them.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class SaveLeaveReply extends BaseInfo {
    private int contentType;
    private String deviceSerial;
    private int duration;
    private String messageId;
    private String senderName;
    private int senderType;

    public int getContentType() {
        return contentType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getDuration() {
        return duration;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderType() {
        return senderType;
    }
}
