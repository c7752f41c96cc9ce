/*
 * Turns a camera list reply into CameraItem objects by reusing the add-device parsing in
 * GetDeviceListResp.parseAdded.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

/**
 * paser gives the CameraItem list of the reply's "cameraInfos" (see GetDeviceListResp).
 */
public class GetCameraListResp extends BaseResponse {
    @Override
    public Object paser(String json) {
        if (paserCode(json)) {
            // An empty JSONObject stands in the device slot, so only the camera array shapes the
            // result.
            return GetDeviceListResp.parseAdded(new JSONObject(json)
                    .getJSONArray(AddDevResp.CAMERAINFOS), new JSONObject()).getCameraItems();
        }
        // Null when paserCode reports a failed result.
        return null;
    }
}
