/*
 * Carries the fields of a remote version reply: package size and URL, changLog text, latest
 * version name, md5 and updateType. The fields are only written here. apkSize is a long, so a size
 * above the int range still fits.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class RemoteVersion {
    private long apkSize;
    private String apkUrl;
    private String changLog;
    private String latestVersionName;
    private String md5;
    private int updateType;

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setChangLog(String changLog) {
        this.changLog = changLog;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
