/*
 * Request bean for a password reset: the account, the SMS code it received, and the new password,
 * which resetPassword hashes before construction. The constructor order is account, smsCode,
 * newPassword.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ResetPwdInfo extends BaseInfo {
    private String account;
    private String smsCode;
    private String newPassword;

    public ResetPwdInfo(String account, String smsCode, String newPassword) {
        this.account = account;
        this.smsCode = smsCode;
        this.newPassword = newPassword;
    }

    public String getAccount() {
        return account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
