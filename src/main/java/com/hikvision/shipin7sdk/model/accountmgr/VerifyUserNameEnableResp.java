/*
 * Response parser for the user-name check; it sets mobileStatKey to 0x1004, passes the reply to
 * paserCode, and always returns null to the caller.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class VerifyUserNameEnableResp extends BaseResponse {

    public VerifyUserNameEnableResp() {
        mobileStatKey = 0x1004;
    }

    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }

}
