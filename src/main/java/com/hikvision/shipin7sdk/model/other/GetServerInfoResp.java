/*
 * Turns a server info reply into a ServerInfo: auth, push, stun1, stun2, tts and vtm addresses,
 * plus their ports.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

/**
 * The reply's "serverResp" object holds the addresses and ports under ServerInfo's field names.
 */
public class GetServerInfoResp extends BaseResponse {
    public static final String SERVERRESP = "serverResp";

    @Override
    public Object paser(String json) {
        // Stays null when paserCode reports failure.
        ServerInfo info = null;
        if (paserCode(json)) {
            // getJSONObject throws a JSONException when serverResp is missing. The reads below are
            // softer: optString and optInt give "" or 0 for each missing key.
            JSONObject obj = new JSONObject(json).getJSONObject(SERVERRESP);
            info = new ServerInfo();
            info.setAuthAddr(obj.optString("authAddr"));
            info.setPushAddr(obj.optString("pushAddr"));
            // The push server gets two ports, HTTP and HTTPS. Each is read separately, so one can
            // be 0 while the other is set.
            info.setPushHttpPort(obj.optInt("pushHttpPort"));
            info.setPushHttpsPort(obj.optInt("pushHttpsPort"));
            info.setStun1Addr(obj.optString("stun1Addr"));
            info.setStun1Port(obj.optInt("stun1Port"));
            info.setStun2Addr(obj.optString("stun2Addr"));
            info.setStun2Port(obj.optInt("stun2Port"));
            info.setTtsAddr(obj.optString("ttsAddr"));
            info.setTtsPort(obj.optInt("ttsPort"));
            info.setVtmAddr(obj.optString("vtmAddr"));
            info.setVtmPort(obj.optInt("vtmPort"));
        }
        return info;
    }
}
