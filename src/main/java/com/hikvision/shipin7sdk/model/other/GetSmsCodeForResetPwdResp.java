/*
 * Reads phoneNumber from a reset code reply into a RetrievePwdRespInfo, or returns null when
 * paserCode reports failure.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class GetSmsCodeForResetPwdResp extends BaseResponse {
    public static final String PHONENUMBER = "phoneNumber";

    @Override
    public Object paser(String json) {
        RetrievePwdRespInfo respInfo = null;
        if (paserCode(json)) {
            respInfo = new RetrievePwdRespInfo();
            // optString gives "" when the key is absent, so the field is never null here.
            respInfo.setPhoneNumber(new JSONObject(json).optString(PHONENUMBER));
        }
        return respInfo;
    }
}
