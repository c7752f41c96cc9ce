/*
 * Holds a saved image's type, path, name and timestamp, with timestamp -1 and empty strings by
 * default. toData stores them in a WifiQrEntry: timestamp as wifiQrId, path as ssid, name as
 * password and type as encryptionType.
 */
package com.elvoro.iVMS.entity;

import com.elvoro.iVMS.database.model.WifiQrEntry;

public final class Snapshot {
    public int type;
    public String path;
    public long timestamp;
    public String name;

    public Snapshot() {
        this.timestamp = -1;
        this.path = "";
        this.name = "";
        this.type = 0;
    }

    public final WifiQrEntry toData() {
        WifiQrEntry wifiQrEntry = new WifiQrEntry();
        wifiQrEntry.wifiQrId = this.timestamp;
        wifiQrEntry.ssid = this.path;
        wifiQrEntry.password = this.name;
        wifiQrEntry.encryptionType = this.type;
        return wifiQrEntry;
    }
}
