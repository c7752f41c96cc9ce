/*
 * Turns a ModifyUserInfo into the name/value pairs posted to the user-update endpoint at URL.
 * buidParams first adds the public parameters. It then appends eight profile fields in a fixed
 * order and returns the inherited nvps list it filled.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ModifyUserInfoReq extends BaseRequset {
    public final static String URL = "/api/user/update";
    public final static String CONTACT = "contact";
    public final static String NICKNAME = "homeTitle";
    public final static String LOCATION = "location";
    public final static String CATEGORY = "category";
    public final static String PHONE = "phone";
    public final static String EMAIL = "email";
    public final static String COMPANYADDRESS = "companyAddress";
    public final static String FIXEDPHONE = "fixedPhone";
    
    @Override
    public List buidParams(BaseInfo info) {
        // This comes before the cast, so a wrong BaseInfo subtype throws ClassCastException only
        // after the public parameters have been handled.
        addPublicParams(info);
        modifyUserInfo = (ModifyUserInfo) info;
        nvps.add(new BasicNameValuePair(CONTACT, modifyUserInfo.getContact()));
        // The constant is named NICKNAME, but the key sent is homeTitle, and its value comes from
        // getNickName.
        nvps.add(new BasicNameValuePair(NICKNAME, modifyUserInfo.getNickName()));
        nvps.add(new BasicNameValuePair(LOCATION, modifyUserInfo.getLocation()));
        // String concatenation turns the category into text; for example, a category of 2 is sent
        // as "2".
        nvps.add(new BasicNameValuePair(CATEGORY, modifyUserInfo.getCategory()
                + ""));
        nvps.add(new BasicNameValuePair(PHONE, modifyUserInfo.getPhone()));
        nvps.add(new BasicNameValuePair(EMAIL, modifyUserInfo.getEmail()));
        nvps.add(new BasicNameValuePair(COMPANYADDRESS, modifyUserInfo
                .getCompanyAddress()));
        nvps.add(new BasicNameValuePair(FIXEDPHONE,
                modifyUserInfo.getFixedPhone()));
        return nvps;
    }

    /**
     * Holds the info passed to the latest buidParams call; only buidParams reads it.
     */
    private ModifyUserInfo modifyUserInfo;
}
