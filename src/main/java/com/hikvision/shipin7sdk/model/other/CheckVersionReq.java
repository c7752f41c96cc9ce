/*
 * Request that checks the client version: buidParams adds nothing beyond addPublicParams and
 * returns the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

/**
 * 检测版本
 *
 */
public class CheckVersionReq extends BaseRequset {
    public static final String URL = "/api/other/version/check";

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        return nvps;
    }

}
