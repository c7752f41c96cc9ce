/*
 * Response for marking all alarm messages read: the constructor sets its own mobileStatKey, and
 * paser runs paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 阅读所有告警消息响应
 *
 */
public class MarkAllAlarmReadResp extends BaseResponse {

    public MarkAllAlarmReadResp() {
        super();
        mobileStatKey = 4404;
    }
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
