/*
 * Request bean describing the client and its device: versions, OS, model, carrier, network type,
 * screen resolution, root flag and position. Nothing in the class assigns the fields, so a new
 * instance reads null, 0 and 0.0.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ClientReport extends BaseInfo {
    private String clientVersion;
    private String deviceModel;
    private String deviceOS;
    private String featureCode;
    /**
     * iSP starts with a lowercase i, yet its getter is named getISP.
     */
    private String iSP;
    /**
     * The coordinates are doubles; left unassigned, a 0.0 value cannot be told apart from a real
     * position at zero.
     */
    private double latitude;
    private double longitude;
    private String netType;
    private int rootFlag;
    private String screenResolution;

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public String getISP() {
        return iSP;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNetType() {
        return netType;
    }

    public int getRootFlag() {
        return rootFlag;
    }

    public String getScreenResolution() {
        return screenResolution;
    }
}
