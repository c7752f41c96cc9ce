/*
 * Request bean for a page of leave messages, with the same three fields as GetAlarmList: lastTime,
 * pageSize and queryType.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetLeaveList extends BaseInfo {
    private String lastTime;
    private int pageSize;
    private int queryType;

    public String getLastTime() {
        return lastTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getQueryType() {
        return queryType;
    }
}
