/*
 * Builds the parameters for the notices endpoint at URL: only the six shared public pairs, with no
 * request-specific fields.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

public class GetNoticeInfoReq extends BaseRequset {
    public static final String URL = "/api/user/notices/get";


    @Override
    public List buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        return this.nvps;
    }
}
