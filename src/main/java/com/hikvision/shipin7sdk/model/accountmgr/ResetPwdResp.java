/*
 * Response parser for the password reset; it sets mobileStatKey to 0x1009, leaves checking to
 * paserCode, and returns null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class ResetPwdResp  extends BaseResponse{
    
    public ResetPwdResp() {
        mobileStatKey = 0x1009;
    }
        
    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }

}
