/*
 * Handles the delete-device reply through paserCode alone and always returns null, because no body
 * data is read.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 萤石开放平台删除设备回复类<br>
 * 与萤石开放平台删除设备API相对应<br>
 */
public class DelDevResp extends BaseResponse
{
    public DelDevResp()
    {
        super();
        mobileStatKey = 4210;
    }
    
    @Override
    public Object paser(String json)
    {
        paserCode(json);
        return null;
    }
}
