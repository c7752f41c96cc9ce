/*
 * Response parser for the logout call; it sets mobileStatKey to 0x100B, lets paserCode check the
 * reply, and always returns null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class LogoutResp extends BaseResponse{

    public LogoutResp() {
        mobileStatKey = 0x100B;
    }

    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }
}
