/*
 * Request that saves a reply to a leave message: after addPublicParams, buidParams copies six
 * fields of the SaveLeaveReply argument into name-value pairs on the inherited nvps, in the order
 * messageId, deviceSerial, duration, contentType, senderType, senderName, and returns that list
 * for URL.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.SaveLeaveReply;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 保存留言回复
 *
 */
public class SaveLeaveReplyReq extends BaseRequset {
    public static final String URL          = "/api/message/leave/save";
    public static final String MESSAGEID    = "messageId";
    public static final String DEVICESERIAL = "deviceSerial";
    public static final String DURATION     = "duration";
    public static final String CONTENTTYPE  = "contentType";
    public static final String SENDERTYPE   = "senderType";
    public static final String SENDERNAME   = "senderName";

    private SaveLeaveReply     saveLeaveReply;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a SaveLeaveReply, or this cast throws ClassCastException.
        saveLeaveReply = (SaveLeaveReply) info;
        nvps.add(new BasicNameValuePair(MESSAGEID, saveLeaveReply.getMessageId()));
        nvps.add(new BasicNameValuePair(DEVICESERIAL, saveLeaveReply.getDeviceSerial()));
        // Duration, contentType and senderType are sent as text built by appending "", so a
        // duration of 5 becomes "5".
        nvps.add(new BasicNameValuePair(DURATION, saveLeaveReply.getDuration() + ""));
        nvps.add(new BasicNameValuePair(CONTENTTYPE, saveLeaveReply.getContentType() + ""));
        nvps.add(new BasicNameValuePair(SENDERTYPE, saveLeaveReply.getSenderType() + ""));
        nvps.add(new BasicNameValuePair(SENDERNAME, saveLeaveReply.getSenderName()));
        return nvps;
    }

}
