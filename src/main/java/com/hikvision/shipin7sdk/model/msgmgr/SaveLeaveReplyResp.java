/*
 * Response for saving a leave reply: the constructor sets mobileStatKey, and paser runs paserCode
 * and always returns null.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 保存留言回复响应
 *
 */
public class SaveLeaveReplyResp extends BaseResponse {

    public SaveLeaveReplyResp() {
        super();
        mobileStatKey = 4412;
    }
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
