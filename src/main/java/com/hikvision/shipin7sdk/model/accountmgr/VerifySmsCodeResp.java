/*
 * Response parser for the SMS-code check; it sets mobileStatKey to 0x1006, relies on paserCode for
 * the reply, and returns null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class VerifySmsCodeResp extends BaseResponse {

    public VerifySmsCodeResp() {
        mobileStatKey = 0x1006;
    }

    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }

}
