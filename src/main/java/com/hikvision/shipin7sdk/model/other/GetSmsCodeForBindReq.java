/*
 * Request for an SMS code used when binding a device: after addPublicParams, buidParams appends
 * the account and password from the GetSmsBind argument to the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求获取绑定设备操作的短信验证码
 *
 */
public class GetSmsCodeForBindReq extends BaseRequset {
    public static final String URL      = "/api/other/smsCode/bind";

    private static final String ACCOUNT  ="account";
    private static final String PASSWORD = "password";

    private GetSmsBind         getSmsBind;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a GetSmsBind, or this cast throws ClassCastException.
        getSmsBind = (GetSmsBind) info;
        nvps.add(new BasicNameValuePair(ACCOUNT, getSmsBind.getAccount()));
        nvps.add(new BasicNameValuePair(PASSWORD, getSmsBind.getPassword()));
        return nvps;
    }
}
