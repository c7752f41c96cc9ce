/*
 * Request for a page of demo entries: after addPublicParams, buidParams appends type, pageStart
 * and pageSize from the GetDemoList argument to the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetDemoList;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取demo列表
 *
 */
public class GetDemoListReq extends BaseRequset {
    public static final String URL ="/api/other/demos/get";
    private static final String TYPE = "type";
    private static final String PAGESTART = "pageStart";
    private static final String PAGESIZE = "pageSize";

    private GetDemoList getDemoList;
    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a GetDemoList, or this cast throws ClassCastException.
        getDemoList = (GetDemoList) info;
        // All three values are sent as text, so a page start of 0 with a page size of 10 becomes
        // "0" and "10".
        nvps.add(new BasicNameValuePair(TYPE,getDemoList.getType()+""));
        nvps.add(new BasicNameValuePair(PAGESTART,getDemoList.getPageStart() +""));
        nvps.add(new BasicNameValuePair(PAGESIZE,getDemoList.getPageSize() +""));
        return nvps;
    }
}
