/*
 * Request that reports one data item: after addPublicParams, buidParams appends infoType and
 * infoDetail taken from the DataReport argument to the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DataReport;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 数据上报
 *
 */
public class DataReportReq extends BaseRequset {
    public static final String URL = "/api/other/data/report";
    private static final String INFOTYPE  = "infoType";
    private static final String INFODETAIL = "infoDetail";


    private DataReport dataReport;
    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a DataReport, or this cast throws ClassCastException.
        dataReport = (DataReport) info;
        // infoType is sent as text, so a type of 3 becomes "3".
        nvps.add(new BasicNameValuePair(INFOTYPE,dataReport.getInfoType()+""));
        nvps.add(new BasicNameValuePair(INFODETAIL,dataReport.getInfoDetail()));
        return nvps;
    }

}
