/*
 * paser returns null after the code check, so success or failure is all a caller learns.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Only the result code: the code goes to the phone or e-mail.
 */
public class GetSmsCodeForRegisterResp extends BaseResponse {
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }
}
