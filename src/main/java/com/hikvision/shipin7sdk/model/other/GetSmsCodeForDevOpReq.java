/*
 * Request for an SMS code for device operations: buidParams adds nothing beyond addPublicParams
 * and returns the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

/**
 * 获取设备操作获取短信验证码请求
 * 
 */
public class GetSmsCodeForDevOpReq extends BaseRequset {
    public static final String  URL = "/api/other/smsCode/deviceOp";

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        return nvps;
    }

}
