/*
 * Request that reports client device data: after addPublicParams, buidParams copies ten fields of
 * the ClientReport argument into name-value pairs on the inherited nvps, from deviceModel through
 * latitude in declaration order, and returns the list for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ClientReport;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 客户端数据上报
 *
 */
public class ClientReportReq extends BaseRequset {
    public static final String URL             = "/api/other/data/client/report";

    /**
     * Parameter keys are private, so only this class builds these pairs.
     */
    private static final String DEVICEMODEL    = "deviceModel";
    private static final String DEVICEOS       = "deviceOS";
    private static final String SCREENRESOLUTION ="screenResolution";
    private static final String ISP             ="ISP";
    private static final String NETTYPE         ="netType";
    private static final String CLIENTVERSION   ="clientVersion";
    private static final String FEATURECODE     ="featureCode";
    private static final String ROOTFLAG        ="rootFlag";
    private static final String LONGITUDE       ="longitude";
    private static final String LATITUDE        ="latitude";

    private ClientReport clientReport;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a ClientReport, or this cast throws ClassCastException.
        clientReport = (ClientReport) info;
        nvps.add(new BasicNameValuePair(DEVICEMODEL,clientReport.getDeviceModel()));
        nvps.add(new BasicNameValuePair(DEVICEOS,clientReport.getDeviceOS()));
        nvps.add(new BasicNameValuePair(SCREENRESOLUTION,clientReport.getScreenResolution()));
        nvps.add(new BasicNameValuePair(ISP,clientReport.getISP()));
        nvps.add(new BasicNameValuePair(NETTYPE,clientReport.getNetType()));
        nvps.add(new BasicNameValuePair(CLIENTVERSION,clientReport.getClientVersion()));
        nvps.add(new BasicNameValuePair(FEATURECODE,clientReport.getFeatureCode()));
        // rootFlag, longitude and latitude are sent as text built by appending "", so a longitude
        // of 120.5 becomes "120.5"; a null boxed value would become the text "null".
        nvps.add(new BasicNameValuePair(ROOTFLAG,clientReport.getRootFlag()+""));
        nvps.add(new BasicNameValuePair(LONGITUDE,clientReport.getLongitude()+""));
        nvps.add(new BasicNameValuePair(LATITUDE,clientReport.getLatitude()+""));
        return nvps;
    }

}
