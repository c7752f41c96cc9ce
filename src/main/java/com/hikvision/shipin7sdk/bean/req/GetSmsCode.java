/*
 * Built by both getVerifyCodeExt and getSmsForResetPwd. The constructor always takes account, then
 * requestId, then imageCode, even though getVerifyCodeExt itself takes requestId first.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Asks for a register or reset code: the account, the key its captcha was fetched with, and the
 * captcha answer ("" where none is shown).
 */
public class GetSmsCode extends BaseInfo {
    private String account;
    private String requestId;
    private String imageCode;

    public GetSmsCode(String account, String requestId, String imageCode) {
        this.account = account;
        this.requestId = requestId;
        this.imageCode = imageCode;
    }

    public String getAccount() {
        return account;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getImageCode() {
        return imageCode;
    }
}
