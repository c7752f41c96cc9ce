/*
 * GetSmsCodeForResetPwdResp.paser returns an instance of this class after a successful reset-code
 * request; it carries that reply's only field.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class RetrievePwdRespInfo {
    /**
     * Where the reset code went (the account's phone), "" when the server names none.
     */
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
