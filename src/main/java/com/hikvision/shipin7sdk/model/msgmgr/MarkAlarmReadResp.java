/*
 * Response for marking one alarm message read: the constructor sets mobileStatKey after super(),
 * and paser only runs paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 阅读告警消息响应
 *
 */
public class MarkAlarmReadResp extends BaseResponse {

    public MarkAlarmReadResp() {
        super();
        mobileStatKey = 4402;
    }
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
