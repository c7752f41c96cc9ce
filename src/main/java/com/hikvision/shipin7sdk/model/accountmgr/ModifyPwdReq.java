/*
 * Builds the form parameters for the password-change endpoint at URL. It sends the public
 * parameters plus the old and new password, both read from a ModifyPwdInfo.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ModifyPwdReq extends BaseRequset{
    public final static String URL = "/api/user/password/modify";
    public final static String OLDPWD = "oldPassword";
    public final static String NEWPWD = "newPassword";
    
    ModifyPwdInfo modifyPwdInfo;
    
    @Override
    public List buidParams(BaseInfo info) {
        // This runs before the cast. If info is another BaseInfo subtype, the ClassCastException
        // comes only after addPublicParams has already run.
        addPublicParams(info);
        modifyPwdInfo = (ModifyPwdInfo) info;
        
        nvps.add(new BasicNameValuePair(OLDPWD, modifyPwdInfo.getOldPassword()));
        nvps.add(new BasicNameValuePair(NEWPWD, modifyPwdInfo.getNewPassword()));
        return nvps;
    }

}
