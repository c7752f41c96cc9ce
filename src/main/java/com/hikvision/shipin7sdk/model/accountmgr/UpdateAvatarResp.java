/*
 * Response parser for the avatar upload; it sets mobileStatKey to 0x100E, lets paserCode examine
 * the reply, and always returns null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class UpdateAvatarResp extends BaseResponse {

    public UpdateAvatarResp() {
        mobileStatKey = 0x100E;
    }

    @Override
    public Object paser(String resp) {
        JSONObject object = null;
        paserCode(resp);
        return object;
    }

}
