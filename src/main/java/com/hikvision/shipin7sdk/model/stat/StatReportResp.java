/*
 * The stat report reply carries nothing this class reads; paser returns null after checking the
 * code.
 */
package com.hikvision.shipin7sdk.model.stat;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Only the result code.
 */
public class StatReportResp extends BaseResponse {
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }
}
