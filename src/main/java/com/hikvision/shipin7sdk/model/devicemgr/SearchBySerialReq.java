/*
 * Builds the parameters for searching a device by serial: the public parameters, then
 * deviceSerialNo.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据序列号查询设备
 */
public class SearchBySerialReq extends BaseRequset {
    public static final String URL = "/api/device/search";

    private static final String DEVICESERIALNO = "deviceSerialNo";

    @Override
    public List buidParams(BaseInfo info) {
        addPublicParams(info);
        // The BaseInfo must be a SearchInfo; any other type makes this cast throw
        // ClassCastException.
        nvps.add(new BasicNameValuePair(DEVICESERIALNO, ((SearchInfo) info).getDeviceSerial()));
        return nvps;
    }
}
