/*
 * Request bean built by deleteDevice with a device serial and its feature code; both are set once,
 * in the constructor.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelDev extends BaseInfo {
    private String deviceSerial;
    private String featureCode;

    public DelDev(String deviceSerial, String featureCode) {
        this.deviceSerial = deviceSerial;
        this.featureCode = featureCode;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getFeatureCode() {
        return featureCode;
    }
}
