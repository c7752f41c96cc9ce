/*
 * Response parser for the user-info update; it sets mobileStatKey to 0x100D, runs paserCode on the
 * reply, and returns null in every case.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class ModifyUserInfoResp extends BaseResponse {

    public ModifyUserInfoResp() {
        mobileStatKey = 0x100D;
    }

    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }
}
