/*
 * Builds the parameters that ask the server to send a registration code. It adds the public
 * parameters first, then account, requestId and imageCode taken from a GetSmsCode.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsCode;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求获取注册用的短信(邮件)验证码
 */
public class GetSmsCodeForRegisterReq extends BaseRequset {
    public static final String URL = "/api/other/smsCode/register";

    private static final String ACCOUNT = "account";
    private static final String REQUESTID = "requestId";
    private static final String IMAGECODE = "imageCode";

    @Override
    public List buidParams(BaseInfo info) {
        addPublicParams(info);
        // Needs a GetSmsCode; another BaseInfo type makes this cast throw ClassCastException.
        GetSmsCode getSmsCode = (GetSmsCode) info;
        // The three values go in unchecked, straight from the getters, and the order of these adds
        // is the order of the form fields.
        nvps.add(new BasicNameValuePair(ACCOUNT, getSmsCode.getAccount()));
        nvps.add(new BasicNameValuePair(REQUESTID, getSmsCode.getRequestId()));
        nvps.add(new BasicNameValuePair(IMAGECODE, getSmsCode.getImageCode()));
        return nvps;
    }
}
