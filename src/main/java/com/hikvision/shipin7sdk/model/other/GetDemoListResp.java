/*
 * Turns a demo-list reply into a List of DemoItem: paser runs paserCode and, only when it returns
 * true, reads the demos array and maps each element field by field into a new DemoItem. A rejected
 * reply yields null, while an accepted reply with an empty array yields an empty list, so callers
 * can tell the two apart. The string constants are the JSON keys read from each element.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.DemoItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取demo列表响应
 *
 */
public class GetDemoListResp extends BaseResponse {
    /**
     * Key of the top-level array that holds one object per demo.
     */
    public static final String DEMOS               = "demos";

    public static final String SERIAL               = "serial";
    public static final String VERSION              = "version";
    public static final String SMALLTHUMBNAILURL    = "smallThumbnailUrl";
    public static final String MIDTHUMBNAILURL      = "midThumbnailUrl";
    public static final String BIGTHUMBNAILURL      = "bigThumbnailUrl";
    public static final String CASIP                = "casIp";
    public static final String CASPORT              = "casPort";
    public static final String VTDUADDR             = "vtduAddr";
    public static final String VTDUPORT             = "vtduPort";
    public static final String CHANNELNO            = "channelNo";
    public static final String PASSWORD             = "password";
    public static final String SUBSERAIL            = "subSerail";
    public static final String STATUS               = "status";
    public static final String NAME                 = "name";
    public static final String MODEL                = "model";
    public static final String RELEASE              = "release";
    public static final String FROM                 = "from";

    public GetDemoListResp() {
        super();
        mobileStatKey = 4705;
    }
    @SuppressWarnings("unchecked")
    @Override
    public Object paser(String json) {
        List<DemoItem> demoList = null;
        // Parsing starts only once paserCode accepts the reply, so demoList stays null on
        // rejection.
        if(paserCode(json)){
            JSONObject responseJson = new JSONObject(json);
            // getJSONArray throws if the demos key is missing or is not an array, so an accepted
            // reply must carry it.
            JSONArray demos = responseJson.getJSONArray(DEMOS);
            JSONObject demo;
            DemoItem demoItem;
            demoList = new ArrayList<DemoItem>();
            // Items keep the array order; for example a three-element array gives a list of three
            // DemoItem objects at indexes 0 to 2.
            for (int i = 0; i < demos.length(); i++) {
                demo = demos.getJSONObject(i);
                demoItem = new DemoItem();
                demoItem.setBigThumbnailUrl(demo.optString(BIGTHUMBNAILURL));
                demoItem.setCasIp(demo.optString(CASIP));
                // Missing keys do not throw here: optInt gives 0 and optString gives an empty
                // string, so an element without casPort gets port 0.
                demoItem.setCasPort(demo.optInt(CASPORT));
                demoItem.setChannelNo(demo.optInt(CHANNELNO));
                demoItem.setFrom(demo.optString(FROM));
                demoItem.setMidThumbnailUrl(demo.optString(MIDTHUMBNAILURL));
                demoItem.setModel(demo.optString(MODEL));
                demoItem.setName(demo.optString(NAME));
                demoItem.setPassword(demo.optString(PASSWORD));
                demoItem.setRelease(demo.optString(RELEASE));
                demoItem.setSerial(demo.optString(SERIAL));
                demoItem.setSmallThumbnailUrl(demo.optString(SMALLTHUMBNAILURL));
                demoItem.setStatus(demo.optInt(STATUS));
                demoItem.setSubSerail(demo.optString(SUBSERAIL));
                demoItem.setVersion(demo.optString(VERSION));
                demoItem.setVtduAddr(demo.optString(VTDUADDR));
                demoItem.setVtduPort(demo.optInt(VTDUPORT));
                demoList.add(demoItem);
            }
        }
        return demoList;
    }

}
