/*
 * Response parser for the password change; it sets mobileStatKey to 0x100A, hands the reply to
 * paserCode, and always returns null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class ModifyPwdResp extends BaseResponse{
    
    public ModifyPwdResp() {
        mobileStatKey = 0x100A;
    }

    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }
    
}
