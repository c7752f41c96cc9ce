/*
 * Request bean for a page of system messages: a lastTime String and a pageSize, with no query
 * type, unlike the alarm and leave lists.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSysMsg extends BaseInfo {
    private String lastTime;
    private int pageSize;

    public String getLastTime() {
        return lastTime;
    }

    public int getPageSize() {
        return pageSize;
    }
}
