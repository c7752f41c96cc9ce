/*
 * Builds the form parameters for the camera list call at URL. buidParams fills the inherited nvps
 * with the public parameters and returns that same list.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

/**
 * 获取摄像头列表: only the six public parameters.
 */
public class GetCameraListReq extends BaseRequset {
    public static final String URL = "/api/camera/list";

    @Override
    public List buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        return nvps;
    }
}
