/*
 * Builds the parameters for the stream server lookup. After addPublicParams adds the shared
 * parameters, buidParams casts its argument to GetStreamServer and appends a single ispType pair.
 */
package com.hikvision.shipin7sdk.model.cloudmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetStreamServer;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 萤石开放平台获取流媒体服务器地址请求类<br>
 * 与萤石开放平台获取流媒体服务器地址API相对应<br>
 *
 */
public class GetStreamServerReq extends BaseRequset
{
    
    /** Url **/
    public static final String URL = "/api/cloud/streamServer/get";
    
    /** 运营商类型 **/
    public static final String ISPTYPE = "ispType";
    
    /** 请求参数实体  **/
    private GetStreamServer getStreamServer;
    
    public GetStreamServerReq()
    {
    }
    
    @Override
    public List buidParams(BaseInfo params)
    {
        addPublicParams(params);
        getStreamServer = (GetStreamServer)params;
        // The ISP type becomes text by concatenation, so 2 is sent as "2".
        nvps.add(new BasicNameValuePair(ISPTYPE, getStreamServer
                .getIspType() + ""));
        
        return nvps;
    }
}
