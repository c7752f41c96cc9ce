/*
 * Response for marking a pushed alarm read: the constructor sets mobileStatKey, and paser runs
 * paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 推送阅读告警消息响应
 * 
 */
public class MarkPushAlarmReadResp extends BaseResponse {

    public MarkPushAlarmReadResp() {
        super();
        mobileStatKey = 4403;
    }
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
