/*
 * Turns a version-check reply into a RemoteVersion: paser runs paserCode, and only when it returns
 * true reads the versionResp object and copies its fields into a new RemoteVersion. On any other
 * result it returns null, so callers must treat null as no usable version data.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.RemoteVersion;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

/**
 * 客户端检测版本响应实体
 *
 */
public class CheckVersionResp extends BaseResponse {

    public static final String VERSIONRESP   = "versionResp";
    public static final String UPDATETYPE   = "updateType";
    public static final String UPDATEURL    = "updataUrl";
    public static final String UPDATESIZE   = "updataSize";
    public static final String OPTION1      = "option1";
    public static final String OPTION2      = "option2";
    public static final String CHANGELOG    = "changeLog";
    public static final String NEWESTVERSION= "newestVersion";


    public CheckVersionResp() {
        super();
        mobileStatKey = 4706;
    }

    @Override
    public Object paser(String json) {
        RemoteVersion versionInfo = null;
        // The JSON is parsed only after paserCode accepts it; when paserCode returns false the
        // method returns null without building a RemoteVersion.
        if (paserCode(json)) {
            JSONObject jsonobject = new JSONObject(json);
            // getJSONObject throws if versionResp is absent, while the opt calls below return
            // defaults instead, 0 for optLong and optInt and an empty string for optString.
            JSONObject object= jsonobject.getJSONObject(VERSIONRESP);
            versionInfo = new RemoteVersion();
            versionInfo.setApkSize(object.optLong(UPDATESIZE));
            versionInfo.setApkUrl(object.optString(UPDATEURL));
            versionInfo.setChangLog(object.optString(CHANGELOG));
            versionInfo.setLatestVersionName(object.optString(NEWESTVERSION));
            // The option1 value is what gets stored through setMd5.
            versionInfo.setMd5(object.optString(OPTION1));
            versionInfo.setUpdateType(object.optInt(UPDATETYPE));
        }
        return versionInfo;
    }

}
