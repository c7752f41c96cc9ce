/*
 * Request bean holding a device serial and an int enable flag; the class only reads them back
 * through getters.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class CloudSwitch extends BaseInfo {
    private String deviceSerial;
    private int enable;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getEnable() {
        return enable;
    }
}
