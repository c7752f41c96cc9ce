/*
 * paser always returns null. Whatever the reply means is left to what paserCode does with its
 * code.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Only the result code.
 */
public class UpdateDevEncryptResp extends BaseResponse {
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }
}
