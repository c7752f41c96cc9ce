/*
 * Immutable pair of an account and the SMS code it received, built by verifySmsCode and sent for
 * checking.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class CheckSmsCode extends BaseInfo {
    private String account;
    private String smsCode;

    public CheckSmsCode(String account, String smsCode) {
        this.account = account;
        this.smsCode = smsCode;
    }

    public String getAccount() {
        return account;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
