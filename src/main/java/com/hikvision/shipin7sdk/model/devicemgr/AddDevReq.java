/*
 * Builds the parameters for adding a device. After the shared parameters, buidParams casts its
 * argument to AddDev and appends the device serial and the validation code.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 萤石开放平台添加设备请求类<br>
 * 与萤石开放平台添加设备API相对应<br>
 */
public class AddDevReq extends BaseRequset
{
    
    /** Url **/
    public static final String URL = "/api/device/add";
    
    /** 设备序列号   **/
    public static final String DEVICESERIAL = "deviceSerialNo";
    /** 验证码   **/
    public static final String VALIDATECODE = "validateCode";
    
    /** 请求参数实体 **/
    private AddDev addDev;
    
    public AddDevReq()
    {
    }
    
    @Override
    public List buidParams(BaseInfo params)
    {
        addPublicParams(params);
        addDev = (AddDev)params;
        // The serial is sent under the key "deviceSerialNo", not "deviceSerial". Both values are
        // strings and are passed as the getters return them.
        nvps.add(new BasicNameValuePair(DEVICESERIAL, addDev.getDeviceSerial()));
        nvps.add(new BasicNameValuePair(VALIDATECODE, addDev.getValidateCode()));
        return nvps;
    }
}
