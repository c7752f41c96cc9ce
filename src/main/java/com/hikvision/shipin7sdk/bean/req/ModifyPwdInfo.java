/*
 * Request bean for a password change. modifyPassword fills both fields with hashes, and the
 * constructor takes the old password before the new one.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ModifyPwdInfo extends BaseInfo {
    private String oldPassword;
    private String newPassword;

    public ModifyPwdInfo(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
