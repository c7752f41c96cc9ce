/*
 * Holds the one username a reply gives back. Only a setter is declared here.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class RegisterRespInfo {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
