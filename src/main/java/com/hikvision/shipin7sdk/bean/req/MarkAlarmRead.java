/*
 * Request bean that names one alarm, by alarmId, to mark as read.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkAlarmRead extends BaseInfo {
    private String alarmId;

    public String getAlarmId() {
        return alarmId;
    }
}
