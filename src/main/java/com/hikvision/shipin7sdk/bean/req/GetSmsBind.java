/*
 * Request bean for a bind code. getSMSCodeForBind builds it with the account and a password that
 * has already been hashed, so the typed text never reaches it.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSmsBind extends BaseInfo {
    private String account;
    private String password;

    public GetSmsBind(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
