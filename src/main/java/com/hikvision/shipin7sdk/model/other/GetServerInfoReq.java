/*
 * Builds the form parameters for the server info call at URL. buidParams adds the public
 * parameters to nvps and returns that list.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

/**
 * 获取服务器信息: only the six public parameters.
 */
public class GetServerInfoReq extends BaseRequset {
    public static final String URL = "/api/server/info";

    @Override
    public List buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        return nvps;
    }
}
