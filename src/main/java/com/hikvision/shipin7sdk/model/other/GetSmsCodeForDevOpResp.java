/*
 * Response for the device-operation SMS-code request: the constructor sets mobileStatKey, and
 * paser runs paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 获取设备操作获取短信验证码响应
 * 
 */
public class GetSmsCodeForDevOpResp extends BaseResponse {

    public GetSmsCodeForDevOpResp() {
        super();
        mobileStatKey = 4703;
    }
    
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
