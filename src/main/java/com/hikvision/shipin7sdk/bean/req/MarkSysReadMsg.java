/*
 * Request bean that names one bulletin, by bullentinId, to mark as read.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkSysReadMsg extends BaseInfo {
    private String bullentinId;

    public String getBullentinId() {
        return bullentinId;
    }
}
