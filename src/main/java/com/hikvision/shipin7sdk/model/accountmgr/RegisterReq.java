/*
 * Builds the registration request for the endpoint at URL from a RestRegistInfo. buidParams adds
 * the public parameters first. It then appends one pair for each of the thirteen private keys, in
 * the order they are declared, and returns the inherited nvps list.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RegisterReq extends BaseRequset {

    public final static String URL = "/api/user/regist";

    /**
     * These keys are private to this class; unlike most request classes here, callers cannot reuse
     * them.
     */
    private final static String REG_USERNAME = "userName";
    private final static String REG_PASSWORD = "password";
    private final static String REG_USERTYPE = "userType";
    private final static String REG_EMAIL = "email";
    private final static String REG_CONTACT = "contact";
    private final static String REG_DOMICILE = "domicile";
    private final static String REG_PHONENO = "phoneNumber";
    private final static String REG_SMSCODE = "smsCode";
    private final static String REG_COMPANAY_ADDR = "companyAddress";
    private final static String REG_FIXEDPHONE = "fixedPhone";
    private final static String REG_ENABLE_FEATURECODE = "enableFeatureCode";
    private final static String REG_FEATRUECODE = "featureCode";
    private final static String REG_CUNAME = "cuName";

    @Override
    public List buidParams(BaseInfo info) {
        // This runs before the cast. An info that is not a RestRegistInfo therefore throws
        // ClassCastException only after addPublicParams has already run.
        addPublicParams(info);
        this.regInfo = (RestRegistInfo) info;
        nvps.add(new BasicNameValuePair(REG_USERNAME, regInfo.getUserName()));
        nvps.add(new BasicNameValuePair(REG_PASSWORD, regInfo.getPassword()));
        // Concatenation sends userType as text; for example, a type of 1 becomes "1".
        nvps.add(new BasicNameValuePair(REG_USERTYPE,
                regInfo.getUserType() + ""));
        nvps.add(new BasicNameValuePair(REG_EMAIL, regInfo.getEmail()));
        nvps.add(new BasicNameValuePair(REG_CONTACT, regInfo.getContact()));
        nvps.add(new BasicNameValuePair(REG_DOMICILE, regInfo.getDomicile()));
        nvps.add(new BasicNameValuePair(REG_PHONENO, regInfo.getPhoneNumber()));
        nvps.add(new BasicNameValuePair(REG_SMSCODE, regInfo.getSmsCode()));
        nvps.add(new BasicNameValuePair(REG_COMPANAY_ADDR, regInfo
                .getCompanyAddress()));
        nvps.add(new BasicNameValuePair(REG_FIXEDPHONE, regInfo.getFixedPhone()));
        // enableFeatureCode is turned into text the same way, while featureCode and cuName are
        // passed through as returned.
        nvps.add(new BasicNameValuePair(REG_ENABLE_FEATURECODE, regInfo.getEnableFeatureCode()+""));
        nvps.add(new BasicNameValuePair(REG_FEATRUECODE, regInfo.getFeatureCode()));
        nvps.add(new BasicNameValuePair(REG_CUNAME, regInfo.getCuName()));
        return nvps;
    }

    /**
     * Keeps the info from the most recent buidParams call.
     */
    private RestRegistInfo regInfo;

}
