/*
 * Request that marks every alarm message read: buidParams adds only what addPublicParams puts into
 * nvps and returns that same list for URL.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

/**
 * 全部阅读告警消息
 *
 */
public class MarkAllAlarmReadReq extends BaseRequset {
    public static final String URL = "/api/message/alarm/readAll";

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);

        return nvps;
    }

}
