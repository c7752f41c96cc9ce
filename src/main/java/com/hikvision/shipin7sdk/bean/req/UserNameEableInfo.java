/*
 * Request bean holding the one user name that verifyUserName sends to be checked.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class UserNameEableInfo extends BaseInfo {
    private String userName;

    public UserNameEableInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
