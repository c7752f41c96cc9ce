/*
 * Response for marking a system message read: the constructor sets mobileStatKey, and paser runs
 * paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 标记未读系统消息已读
 *
 */
public class MarkSysMsgReadResp extends BaseResponse {

    public MarkSysMsgReadResp() {
        super();
        mobileStatKey = 4415;
    }

    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
