/*
 * Handles the cloud storage switch reply by passing it to paserCode and then always returning
 * null, since no data body is read.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 萤石开放平台开关设备的萤石云存储服务回复类<br>
 * 与萤石开放平台开关设备的萤石云存储服务API相对应<br>
 */
public class CloudSwitchResp extends BaseResponse
{
    public CloudSwitchResp()
    {
        super();
        mobileStatKey = 4601;
    }
    
    @Override
    public Object paser(String json)
    {
        paserCode(json);
        return null;
    }
}
