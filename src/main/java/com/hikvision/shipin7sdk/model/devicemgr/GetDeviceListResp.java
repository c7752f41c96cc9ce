/*
 * Parses a device list reply by wrapping each entry in a built add-device reply and running
 * AddDevResp on it. The same helper serves GetCameraListResp, which passes cameras instead of a
 * device. The result is a list of DeviceItem.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list reply holds "deviceInfos" and "cameraInfos" arrays whose items carry the keys of the
 * add-device reply, so each item is read by AddDevResp. paser gives the DeviceItem list.
 */
public class GetDeviceListResp extends BaseResponse {
    @Override
    public Object paser(String json) {
        List devices = null;
        if (paserCode(json)) {
            // Null when paserCode fails, and an empty list when deviceInfos has no elements.
            devices = new ArrayList();
            JSONArray infos = new JSONObject(json).getJSONArray(AddDevResp.DEVICEINFOS);
            for (int i = 0; i < infos.length(); i++) {
                // Each device is parsed with an empty camera array, so the DeviceItems built here
                // carry no cameras from this reply.
                devices.add(parseAdded(new JSONArray(), infos.getJSONObject(i)).getDeviceItem());
            }
        }
        return devices;
    }

    static AddData parseAdded(JSONArray cameraInfos, JSONObject deviceInfo) {
        JSONObject added = new JSONObject();
        // Writing RESP_SUSCCEED under the result-code key lets the reused AddDevResp parse see a
        // successful reply instead of taking its failure branch.
        added.put(RESP_RESULT_CODE, RESP_SUSCCEED);
        added.put(AddDevResp.CAMERAINFOS, cameraInfos);
        added.put(AddDevResp.DEVICEINFO, deviceInfo);
        return (AddData) new AddDevResp().paser(added.toString());
    }
}
