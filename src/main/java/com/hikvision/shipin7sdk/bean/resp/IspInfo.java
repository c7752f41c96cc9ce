/*
 * Response bean with an external IP as a String and an ispcode as a long, both written only
 * through setters.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class IspInfo {
    private String externalIp;
    private long ispcode;

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    public void setIspcode(long ispcode) {
        this.ispcode = ispcode;
    }
}
