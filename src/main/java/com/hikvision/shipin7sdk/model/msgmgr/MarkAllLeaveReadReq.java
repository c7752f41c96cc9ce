/*
 * Request that marks all leave messages read: buidParams adds no pairs of its own beyond
 * addPublicParams and returns the inherited nvps.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

/**
 * 标记所有留言消息已读
 *
 */
public class MarkAllLeaveReadReq extends BaseRequset {

    public static final String URL = "/api/message/leaves/readAll";

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        return nvps;
    }
}
