/*
 * Request bean carrying the single key, indexCode, that getImageCode passes in to name the captcha
 * picture.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetImageCode extends BaseInfo {
    private String indexCode;

    public GetImageCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public String getIndexCode() {
        return indexCode;
    }
}
