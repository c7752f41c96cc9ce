/*
 * Parses the registration reply. When paserCode accepts it, the userName field is copied into a
 * new RegisterRespInfo; otherwise the result is null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class RegisterResp extends BaseResponse {

    private final static String USERNAME = "userName";

    public RegisterResp() {
        mobileStatKey = 0x1005;
    }

    @Override
    public Object paser(String resp) {
        RegisterRespInfo respInfo = null;
        if (paserCode(resp)) {
            // The raw reply is parsed again here. optString returns a value rather than throwing
            // when userName is missing.
            JSONObject obj = new JSONObject(resp);
            respInfo = new RegisterRespInfo();
            respInfo.setUsername(obj.optString(USERNAME));
        }

        return respInfo;

    }
}
