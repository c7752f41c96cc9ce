/*
 * Response for the bind SMS-code request: the constructor sets mobileStatKey, and paser runs
 * paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 请求获取绑定设备操作的短信验证码
 *
 */
public class GetSmsCodeForBindResp extends BaseResponse {

    public GetSmsCodeForBindResp() {
        super();
        mobileStatKey = 4702;
    }

    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }
}
