/*
 * Request that marks one system message read: buidParams calls addPublicParams, then appends the
 * bullentinId pair from the MarkSysReadMsg argument to the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkSysReadMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 标记未读系统消息已读
 *
 */
public class MarkSysMsgReadReq extends BaseRequset {
    public static final String BULLENTINID = "bullentinId";

    public static final String URL         = "/api/message/bullentin/read";

    private MarkSysReadMsg     markSysReadMsg;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a MarkSysReadMsg, or this cast throws ClassCastException.
        markSysReadMsg = (MarkSysReadMsg) info;
        nvps.add(new BasicNameValuePair(BULLENTINID, markSysReadMsg.getBullentinId()));
        return nvps;
    }

}
