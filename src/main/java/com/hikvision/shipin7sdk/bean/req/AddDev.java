/*
 * Request bean for adding a device: the serial and its validate code, both fixed at construction
 * because the class has no setters.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class AddDev extends BaseInfo {
    private String deviceSerial;
    private String validateCode;

    public AddDev(String deviceSerial, String validateCode) {
        this.deviceSerial = deviceSerial;
        this.validateCode = validateCode;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getValidateCode() {
        return validateCode;
    }
}
