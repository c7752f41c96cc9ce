/*
 * Stores server endpoints (auth, push, STUN, TTS and VTM) as address strings and ports. Each of
 * the STUN, TTS and VTM addresses has a companion IP field. The address getters return that IP
 * field when it is non-null and otherwise the stored address, and each address setter clears its
 * IP field. Ports start at -1 except the two push ports, which keep Java's default 0, and the push
 * IP starts as null.
 */
package com.hikvision.shipin7sdk;

public class SDKServerInfo {
    private String authSvr;
    private int pushHttpsServerPort;
    private String pushServerIp;
    private int pushServerPort;
    private String stunAddr1 = "";
    private String stunAddr2;
    private String stunIPAddr1 = null;
    private String stunIPAddr2;
    /**
     * STUN ports are shorts, so they hold values up to 32767; -1 marks an unset port.
     */
    private short stunPort1;
    private short stunPort2;
    private String ttsAddr;
    private String ttsIPAddr;
    private int ttsPort;
    private String vtmAddr;
    private String vtmIPAddr;
    private int vtmPort;

    /**
     * Every STUN, TTS and VTM address starts as an empty string and every IP field as null, so the
     * address getters can call length() without a null check.
     */
    public SDKServerInfo() {
        this.stunAddr1 = "";
        this.stunAddr2 = "";
        this.stunIPAddr1 = null;
        this.stunIPAddr2 = null;
        this.stunPort1 = -1;
        this.stunPort2 = -1;
        this.ttsAddr = "";
        this.ttsIPAddr = null;
        this.ttsPort = -1;
        this.vtmAddr = "";
        this.vtmPort = -1;
        this.authSvr = "";
        this.vtmIPAddr = null;
    }

    public String getAuthSvr() {
        return this.authSvr;
    }

    public int getPushHttpsServerPort() {
        return this.pushHttpsServerPort;
    }

    public String getPushServerIp() {
        return this.pushServerIp;
    }

    public int getPushServerPort() {
        return this.pushServerPort;
    }

    public String getStunAddr1() {
        if (this.stunIPAddr1 != null) {
            return this.stunIPAddr1;
        }
        if (this.stunAddr1.length() >= 4 && !this.stunAddr1.contains(".com")) {
            return this.stunAddr1;
        }
        if (this.stunIPAddr1 != null) {
            return this.stunIPAddr1;
        }
        return this.stunAddr1;
    }

    public String getStunAddr2() {
        if (this.stunIPAddr2 != null) {
            return this.stunIPAddr2;
        }
        if (this.stunAddr2.length() >= 4 && !this.stunAddr2.contains(".com")) {
            return this.stunAddr2;
        }
        if (this.stunIPAddr2 != null) {
            return this.stunIPAddr2;
        }
        return this.stunAddr2;
    }

    public short getStunPort1() {
        return this.stunPort1;
    }

    public short getStunPort2() {
        return this.stunPort2;
    }

    public String getTtsAddr() {
        if (this.ttsIPAddr != null) {
            return this.ttsIPAddr;
        }
        if (this.ttsAddr.length() >= 4 && !this.ttsAddr.contains(".com")) {
            return this.ttsAddr;
        }
        if (this.ttsIPAddr != null) {
            return this.ttsIPAddr;
        }
        return this.ttsAddr;
    }

    public int getTtsPort() {
        return this.ttsPort;
    }

    public String getVtmAddr() {
        if (this.vtmIPAddr != null) {
            return this.vtmIPAddr;
        }
        if (this.vtmAddr.length() >= 4 && !this.vtmAddr.contains(".com")) {
            return this.vtmAddr;
        }
        if (this.vtmIPAddr != null) {
            return this.vtmIPAddr;
        }
        return this.vtmAddr;
    }

    public int getVtmPort() {
        return this.vtmPort;
    }

    public void setAuthSvr(String authSvr) {
        this.authSvr = authSvr;
    }

    public void setPushHttpsServerPort(int pushHttpsServerPort) {
        this.pushHttpsServerPort = pushHttpsServerPort;
    }

    public void setPushServerIp(String pushServerIp) {
        this.pushServerIp = pushServerIp;
    }

    public void setPushServerPort(int pushServerPort) {
        this.pushServerPort = pushServerPort;
    }

    /**
     * Clearing the IP field makes the getter return the new address rather than an IP kept for the
     * old one.
     */
    public void setStunAddr1(String stunAddr1) {
        this.stunAddr1 = stunAddr1;
        this.stunIPAddr1 = null;
    }

    public void setStunAddr2(String stunAddr2) {
        this.stunAddr2 = stunAddr2;
        this.stunIPAddr2 = null;
    }

    public void setStunPort1(short stunPort1) {
        this.stunPort1 = stunPort1;
    }

    public void setStunPort2(short stunPort2) {
        this.stunPort2 = stunPort2;
    }

    public void setTtsAddr(String ttsAddr) {
        this.ttsAddr = ttsAddr;
        this.ttsIPAddr = null;
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public void setVtmAddr(String vtmAddr) {
        this.vtmAddr = vtmAddr;
        this.vtmIPAddr = null;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }
}
