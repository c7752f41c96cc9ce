/*
 * Response for the client data report: the constructor sets mobileStatKey, and paser runs
 * paserCode and always returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 客户端数据上报响应实体
 *
 */
public class ClientReportResp extends BaseResponse {

    public ClientReportResp() {
        super();
        mobileStatKey = 4708;
    }

    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
