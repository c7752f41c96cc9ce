/*
 * Builds the SMS-code check request for the endpoint at URL. It appends the account and the code
 * from a CheckSmsCode after the public parameters, and returns the inherited nvps list.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VerifySmsCodeReq extends BaseRequset {
    public final static String URL = "/api/user/sms/check";

    public final static String ACCOUNT = "account";
    public final static String SMSCODE = "smsCode";

    @Override
    public List buidParams(BaseInfo info) {
        // Because this is called before the cast, a non-CheckSmsCode info throws
        // ClassCastException only after the public parameters were handled.
        addPublicParams(info);
        this.checkSmsCode = (CheckSmsCode) info;
        nvps.add(new BasicNameValuePair(ACCOUNT, checkSmsCode.getAccount()));
        nvps.add(new BasicNameValuePair(SMSCODE, checkSmsCode.getSmsCode()));
        return nvps;
    }

    private CheckSmsCode checkSmsCode;

}
