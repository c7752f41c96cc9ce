/*
 * Request bean naming the alarms to delete in a single String, alarmIds.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelAlarms extends BaseInfo {
    private String alarmIds;

    public String getAlarmIds() {
        return alarmIds;
    }
}
