/*
 * Builds the parameters for deleting a device. After the shared parameters, buidParams casts its
 * argument to DelDev and appends the device serial, sent under "deviceSerialNo", and the feature
 * code.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 萤石开放平台删除设备请求类<br>
 * 与萤石开放平台删除设备API相对应<br>
 */
public class DelDevReq extends BaseRequset
{
    
    /** Url **/
    public static final String URL = "/api/device/delete";
    
    /** 设备序列号  **/
    public static final String DEVICESERIAL = "deviceSerialNo";
    /** 特征码  **/
    public static final String FEATURECODE = "featureCode";
    
    /** 请求参数实体  **/
    private DelDev delDev;
    
    public DelDevReq()
    {
    }
    
    @Override
    public List buidParams(BaseInfo params)
    {
        addPublicParams(params);
        delDev = (DelDev)params;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, delDev.getDeviceSerial()));
        // Both values are strings and are sent as the getters return them, with no conversion.
        nvps.add(new BasicNameValuePair(FEATURECODE, delDev.getFeatureCode()));
        return nvps;
    }
}
