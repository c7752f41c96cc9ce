/*
 * Request bean for an avatar upload: a file name and the picture data, held as a String.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class UpdateAvatar extends BaseInfo {
    private String data;
    private String fileName;

    public String getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }
}
