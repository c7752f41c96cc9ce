/*
 * Builds the parameters that turn a device's cloud storage service on or off. After the shared
 * parameters, buidParams casts its argument to CloudSwitch and appends the device serial and the
 * enable flag.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.CloudSwitch;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 萤石开放平台开关设备的萤石云存储服务请求类<br>
 * 与萤石开放平台开关设备的萤石云存储服务API相对应<br>
 */
public class CloudSwitchReq extends BaseRequset
{
    
    /** Url **/
    public static final String URL = "/api/cloud/device/enable";
    
    /** 设备序列号  **/
    public static final String DEVICESERIAL = "deviceSerial";
    /** 开关状态  **/
    public static final String ENABLE = "enable";
    
    /** 请求参数实体  **/
    private CloudSwitch cloudSwitch;
    
    public CloudSwitchReq()
    {
    }
    
    @Override
    public List buidParams(BaseInfo params)
    {
        addPublicParams(params);
        cloudSwitch = (CloudSwitch)params;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, cloudSwitch
                .getDeviceSerial()));
        // The enable value is sent in its text form by string concatenation, for example 1 becomes
        // "1".
        nvps.add(new BasicNameValuePair(ENABLE, cloudSwitch.getEnable() + ""));
        
        return nvps;
    }
}
