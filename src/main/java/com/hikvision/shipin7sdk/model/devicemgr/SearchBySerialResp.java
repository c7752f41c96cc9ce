/*
 * Reads a search reply into a SearchDevice, or returns null when paserCode reports failure.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class SearchBySerialResp extends BaseResponse {
    public static final String DISPLAYNAME = "displayName";
    public static final String AVAILABLECHANNELCOUNT = "availableChannelCount";

    @Override
    public Object paser(String json) {
        SearchDevice device = null;
        if (paserCode(json)) {
            JSONObject obj = new JSONObject(json);
            device = new SearchDevice();
            // Both values sit at the top level of the reply. A missing key yields "" or 0 instead
            // of an error, so a channel count of 0 can mean none or absent.
            device.setDisplayName(obj.optString(DISPLAYNAME));
            device.setAvailableChannelCount(obj.optInt(AVAILABLECHANNELCOUNT));
        }
        return device;
    }
}
