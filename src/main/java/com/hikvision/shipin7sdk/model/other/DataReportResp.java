/*
 * Response for the data report: the constructor sets mobileStatKey, and paser runs paserCode and
 * always returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 数据上报响应实体
 *
 */
public class DataReportResp extends BaseResponse {

    public DataReportResp() {
        super();
        mobileStatKey = 4707;
    }


    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }

}
