/*
 * Pairs two StreamServer entries, s1 and s2. Either one stays null until its setter is called.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class StreamServerData {
    private StreamServer s1;
    private StreamServer s2;

    public void setS1(StreamServer s1) {
        this.s1 = s1;
    }

    public void setS2(StreamServer s2) {
        this.s2 = s2;
    }
}
