/*
 * Base for request builders that turn a BaseInfo into HTTP form pairs. Each subclass's buidParams
 * first calls addPublicParams, then may append its own pairs, and returns the shared nvps list.
 * The list lives on the instance and is never cleared, so one request object serves one call.
 */
package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequset {
    //sessionId
    public static final String SESSIONID = "sessionId";

    //客户端类型
    public static final String CLIENTTYPE = "clientType";

    //操作系统版本
    public static final String OSVERSION = "osVersion";

    //客户端版本
    public static final String CLIENTVERSION = "clientVersion";

    public static final String NETTYPE = "netType";

    //clinetNo
    public static final String CLIENT_NO = "clientNo";

    /**
     * Accumulates the form pairs for this request. Every addPublicParams or buidParams call
     * appends, so calling buidParams twice on the same instance yields each pair twice.
     */
    public List nvps = new ArrayList();

    /**
     * Appends exactly six pairs in a fixed order: sessionId, clientType, osVersion, clientVersion,
     * netType, clientNo. Values are taken from baseInfo unchanged.
     */
    public void addPublicParams(BaseInfo baseInfo) {
        nvps.add(new BasicNameValuePair(SESSIONID, baseInfo.getSessionId()));
        nvps.add(new BasicNameValuePair(CLIENTTYPE, baseInfo.getClientType()));
        nvps.add(new BasicNameValuePair(OSVERSION, baseInfo.getOsVersion()));
        nvps.add(new BasicNameValuePair(CLIENTVERSION, baseInfo.getClientVersion()));
        nvps.add(new BasicNameValuePair(NETTYPE, baseInfo.getNetType()));
        nvps.add(new BasicNameValuePair(CLIENT_NO, baseInfo.getClientNo()));
    }

    public abstract List buidParams(BaseInfo baseInfo);
}
