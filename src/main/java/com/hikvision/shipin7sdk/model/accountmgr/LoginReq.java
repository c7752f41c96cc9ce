/*
 * Builds the login request parameters. It appends six login-specific pairs after the six shared
 * public pairs, giving twelve in all, and keeps the LoginInfo it was given.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoginReq extends BaseRequset {

    private static final String LOGIN_ACCOUNT = "account";

    private static final String LOGIN_PWD = "password";

    private static final String LOGIN_IMAGECODE = "imageCode";

    private static final String LOGIN_FEATURECODE = "featureCode";

    private static final String LOGIN_SMSCODE = "smCode";

    private static final String LOGIN_CUNAME = "cuName";

    public static final String URL = "/api/user/login";


    /**
     * Set by buidParams to the last argument it received; it is null before the first call.
     */
    LoginInfo loginInfo;

    @Override
    public List buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);
        // The caller must pass a LoginInfo. Any other BaseInfo throws ClassCastException here,
        // after the public pairs have already been appended to nvps.
        loginInfo = (LoginInfo) baseInfo;

        // Pairs are added in the order account, password, imageCode, featureCode, smCode, cuName,
        // with values taken unchanged from the getters.
        nvps.add(new BasicNameValuePair(LOGIN_ACCOUNT, loginInfo.getAccount()));

        nvps.add(new BasicNameValuePair(LOGIN_PWD, loginInfo.getPassword()));

        nvps.add(new BasicNameValuePair(LOGIN_IMAGECODE, loginInfo.getImageCode()));

        nvps.add(new BasicNameValuePair(LOGIN_FEATURECODE, loginInfo.getFeatureCode()));
        nvps.add(new BasicNameValuePair(LOGIN_SMSCODE, loginInfo.getSmCode()));

        nvps.add(new BasicNameValuePair(LOGIN_CUNAME, loginInfo.getCuName()));

        return nvps;
    }
}
