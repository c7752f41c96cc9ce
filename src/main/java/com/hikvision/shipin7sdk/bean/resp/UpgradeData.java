/*
 * Holds an upgrade response as an Ftpinfo value plus a raw list of version items, set and read
 * through plain accessors with no checks.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class UpgradeData {
    private Ftpinfo ftpinfo;
    private List versionItems;

    public Ftpinfo getFtpinfo() {
        return ftpinfo;
    }

    public List getVersionItems() {
        return versionItems;
    }

    public void setFtpinfo(Ftpinfo ftpinfo) {
        this.ftpinfo = ftpinfo;
    }

    public void setVersionItems(List versionItems) {
        this.versionItems = versionItems;
    }
}
