/*
 * Builds the password-reset request for the endpoint at URL. It adds the account, the SMS code and
 * the new password from a ResetPwdInfo after the public parameters.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ResetPwdReq extends BaseRequset {
    public final static String URL = "/api/user/password/reset";

    public final static String ACCOUNT = "account";
    public final static String SMSCODE = "smsCode";
    public final static String NEWPWD = "newPassword";

    ResetPwdInfo resetPwdInfo;

    @Override
    public List buidParams(BaseInfo info) {
        // This comes before the cast, so a non-ResetPwdInfo argument throws ClassCastException
        // only after addPublicParams has run.
        addPublicParams(info);
        // The field keeps this info after the call returns.
        resetPwdInfo = (ResetPwdInfo) info;

        nvps.add(new BasicNameValuePair(ACCOUNT, resetPwdInfo.getAccount()));
        nvps.add(new BasicNameValuePair(SMSCODE, resetPwdInfo.getSmsCode()));
        nvps.add(new BasicNameValuePair(NEWPWD, resetPwdInfo.getNewPassword()));
        return nvps;
    }
}
