/*
 * Holds one device's connection details and its ChannelInfo entries, and converts its base fields
 * into a WifiSettings record. The private entries list serves as its own monitor for every add,
 * lookup, count and copy, and callers only ever get a shallow clone of it.
 */
package com.elvoro.iVMS.entity;

import android.text.TextUtils;

import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.database.model.WifiSettings;

import java.util.ArrayList;
import java.util.Iterator;

public final class Device extends BaseRecord {
    public String alias = "";
    public boolean autoReconnect = false;
    public int channelNo = -1;
    private final ArrayList entries = new ArrayList();
    public String host = null;
    public String ipAddress = null;
    public boolean online = false;
    public Device parent = null;
    public String serial = null;
    public long lastSeen = 0;
    public final Object lock = new Object();
    public String mac = "";
    public int loginType = -1;
    public int status = -1;
    public Device sibling = null;
    public int alarmPort = -1;
    public int httpPort = -1;
    public int cameraIndex = -1;
    public int serverPort = -1;
    public String token = null;
    public int channelCount = 0;
    public int sessionId = -1;
    public String model = null;
    public int sdkPort = -1;
    public String version = null;
    public String username = null;
    // cloud device (account.DeviceManagerImpl): stream encryption, addresses and ports from the cloud
    public boolean encrypted = false;
    public String deviceIp = null;
    public int devicePort = -1;
    public int streamPort = -1;
    public String localIp = null;
    public int localCmdPort = -1;
    public int localStreamPort = -1;
    public int upnp = 0;
    public int belongNo = -1;
    public String vtmAddress = null;
    public int vtmPort = -1;
    // 0 LAN, 1 UPnP, 2 WAN (DeviceAuthManager.refreshNetworkStatus)
    public int netType = 2;
    public boolean localNet = false;

    /**
     * Starts with state 1, whereas the base default is 0.
     */
    public Device() {
        this.state = 1;
    }

    /**
     * Returns the first entry whose index equals channelNo, or null when none matches or the list
     * is empty.
     */
    public final ChannelInfo findEntry(int channelNo) {
        synchronized (this.entries) {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ChannelInfo channelInfo = (ChannelInfo) it.next();
                if (channelInfo.index == channelNo) {
                    return channelInfo;
                }
            }
            return null;
        }
    }

    /**
     * Rejects anything that is not a ChannelInfo by returning false and leaving the list
     * unchanged; duplicates are not checked.
     */
    public final boolean addEntry(BaseEntry entry) {
        synchronized (this.entries) {
            if (!(entry instanceof ChannelInfo)) {
                return false;
            }
            this.entries.add((ChannelInfo) entry);
            return true;
        }
    }

    /**
     * Maps both null and empty to an empty string, so callers never see null here; getAlias does
     * the same.
     */
    public final String getIpAddress() {
        return TextUtils.isEmpty(this.ipAddress) ? "" : this.ipAddress;
    }

    public final String getAlias() {
        return TextUtils.isEmpty(this.alias) ? "" : this.alias;
    }

    public final int getEntryCount() {
        int size;
        synchronized (this.entries) {
            size = this.entries.size();
        }
        return size;
    }

    public final ArrayList getEntries() {
        ArrayList arrayList;
        synchronized (this.entries) {
            arrayList = (ArrayList) this.entries.clone();
        }
        return arrayList;
    }

    /**
     * Copies only the base fields and mac: mac to extra2, state to encryptionType, record id to
     * wifiQrId, url to extra1, title to ssid, location to password and note to remark. The
     * connection fields are not carried.
     */
    public final WifiSettings toData() {
        WifiSettings settings = new WifiSettings();
        settings.extra2 = this.mac;
        settings.encryptionType = this.state;
        settings.wifiQrId = getRecordId();
        settings.extra1 = getUrl();
        settings.ssid = getTitle();
        settings.password = getLocation();
        settings.remark = getNote();
        return settings;
    }
}
