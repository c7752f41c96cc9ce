/*
 * Turns a stream server reply into a StreamServerData that holds two StreamServer beans, s1 and
 * s2. Each is filled from the matching nested object with seven port, index, loading and type
 * fields, plus a list of IspInfo entries from its ispinfo array. The two blocks repeat the same
 * steps, so a change to one usually needs the same change in the other. If paserCode rejects the
 * reply, paser returns null.
 */
package com.hikvision.shipin7sdk.model.cloudmgr;

import com.hikvision.shipin7sdk.bean.resp.IspInfo;
import com.hikvision.shipin7sdk.bean.resp.StreamServer;
import com.hikvision.shipin7sdk.bean.resp.StreamServerData;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 萤石开放平台获取流媒体服务器地址回复类<br>
 * 与萤石开放平台获取流媒体服务器地址API相对应<br>
 *
 */
public class GetStreamServerResp extends BaseResponse
{
    /** 回复 JSON 字段名 **/
    public static final String S1 = "s1";
    public static final String S2 = "s2";
    public static final String ISPINFO = "ispinfo";
    public static final String EXTERNAL_CMD_PORT = "external_cmd_port";
    public static final String EXTERNAL_DATA_PORT = "external_data_port";
    public static final String INDEX = "index";
    public static final String INTERNAL_CMD_PORT = "internal_cmd_port";
    public static final String INTERNAL_DATA_PORT = "internal_data_port";
    public static final String LOADING = "loading";
    public static final String TYPE = "type";
    public static final String EXTERNALIP = "externalIp";
    public static final String ISPCODE = "ispcode";
    public static final String STREAMSERVER = "streamServer";
    
    public GetStreamServerResp()
    {
        super();
        // This is assigned after super(), so it replaces the value left by the base constructor.
        mobileStatKey = 4602;
    }
    
    @Override
    public Object paser(String json)
    {
        // A rejected reply yields null, not an empty StreamServerData.
        if (paserCode(json))
        {
            JSONObject jsonObject = new JSONObject(json);
            // streamServer is read as text and parsed again. This works whether the value is a
            // nested object or a string that holds JSON. A missing key gives an empty string,
            // which the JSONObject constructor rejects with an exception.
            String serverJson = jsonObject.optString(STREAMSERVER);
            JSONObject streamServerObject = new JSONObject(serverJson);
            // Both s1 and s2 are required: getJSONObject throws if either is missing or is not an
            // object.
            JSONObject s1Object = streamServerObject.getJSONObject(S1);
            JSONObject s2Object = streamServerObject.getJSONObject(S2);
            // Both ispinfo arrays are fetched before any bean is filled. If either is missing, the
            // exception comes before anything is built, so no partial data is returned.
            JSONArray s1Array = s1Object.getJSONArray(ISPINFO);
            JSONArray s2Array = s2Object.getJSONArray(ISPINFO);
            StreamServerData data = new StreamServerData();
            StreamServer s1Server = new StreamServer();
            StreamServer s2Server = new StreamServer();
            s1Server.setExternalCmdPort(s1Object
                    .optInt(EXTERNAL_CMD_PORT));
            s1Server.setExternalDataPort(s1Object
                    .optInt(EXTERNAL_DATA_PORT));
            // index is kept as text, while the ports, loading and type are ints that default to 0
            // when absent.
            s1Server.setIndex(s1Object
                    .optString(INDEX));
            s1Server.setInternalCmdPort(s1Object
                    .optInt(INTERNAL_CMD_PORT));
            s1Server.setInternalDataPort(s1Object
                    .optInt(INTERNAL_DATA_PORT));
            s1Server.setLoading(s1Object
                    .optInt(LOADING));
            s1Server.setType(s1Object
                    .optInt(TYPE));
            //解析S1的ISPINFO
            List one = new ArrayList();
            for (int i = 0; i < s1Array.length(); i++)
            {
                JSONObject obj = s1Array.getJSONObject(i);
                IspInfo info = new IspInfo();
                info.setExternalIp(obj.optString(EXTERNALIP));
                // ispcode is read as a long and becomes 0 when missing. externalIp becomes an
                // empty string.
                info.setIspcode(obj.optLong(ISPCODE));
                one.add(info);
            }
            s1Server.setIspInfos(one);
            data.setS1(s1Server);
            
            //解析S2
            s2Server.setExternalCmdPort(s2Object
                    .optInt(EXTERNAL_CMD_PORT));
            s2Server.setExternalDataPort(s2Object
                    .optInt(EXTERNAL_DATA_PORT));
            s2Server.setIndex(s2Object
                    .optString(INDEX));
            s2Server.setInternalCmdPort(s2Object
                    .optInt(INTERNAL_CMD_PORT));
            s2Server.setInternalDataPort(s2Object
                    .optInt(INTERNAL_DATA_PORT));
            s2Server.setLoading(s2Object
                    .optInt(LOADING));
            s2Server.setType(s2Object
                    .optInt(TYPE));
            //解析S2的ISPINFO
            List two = new ArrayList();
            for (int i = 0; i < s2Array.length(); i++)
            {
                JSONObject obj = s2Array.getJSONObject(i);
                IspInfo info = new IspInfo();
                info.setExternalIp(obj.optString(EXTERNALIP));
                info.setIspcode(obj.optLong(ISPCODE));
                two.add(info);
            }
            s2Server.setIspInfos(two);
            data.setS2(s2Server);
            
            // s1 and s2 sit in fixed slots of the result, and each keeps its IspInfo list in reply
            // order.
            return data;
        }
        return null;
    }
}
