/*
 * Request that marks one leave message read: buidParams calls addPublicParams and then appends the
 * messageId pair taken from the MarkLeaveReadMsg passed in, returning the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkLeaveReadMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 阅读留言消息
 *
 */
public class MarkLeaveReadReq extends BaseRequset {
    public static final String URL      = "/api/message/leave/read";

    public static final String MESSAGEID = "messageId";

    private MarkLeaveReadMsg   markLeaveReadMsg;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must actually be a MarkLeaveReadMsg, or this cast throws
        // ClassCastException; the field keeps it after the call.
        markLeaveReadMsg = (MarkLeaveReadMsg) info;
        nvps.add(new BasicNameValuePair(MESSAGEID, markLeaveReadMsg.getMessageId()));
        return nvps;
    }
}
