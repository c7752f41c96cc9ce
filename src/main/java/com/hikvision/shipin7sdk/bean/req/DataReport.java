/*
 * Request bean pairing an int info type with its detail text, both only read through getters.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DataReport extends BaseInfo {
    private String infoDetail;
    private int infoType;

    public String getInfoDetail() {
        return infoDetail;
    }

    public int getInfoType() {
        return infoType;
    }
}
