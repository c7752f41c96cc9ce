/*
 * Builds the request for the user-name verify endpoint at URL. It appends one pair, the candidate
 * user name from a UserNameEableInfo, after the public parameters.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VerifyUserNameEnableReq extends BaseRequset {
    public final static String USERNAME = "userName";
    public final static String URL = "/api/user/verify";

    @Override
    public List buidParams(BaseInfo info) {
        // This runs before the cast, so a wrong info type throws ClassCastException only after
        // addPublicParams.
        addPublicParams(info);
        userNameEableInfo = (UserNameEableInfo) info;
        nvps.add(new BasicNameValuePair(USERNAME, userNameEableInfo
                .getUserName()));
        return nvps;
    }

    UserNameEableInfo userNameEableInfo;
}
