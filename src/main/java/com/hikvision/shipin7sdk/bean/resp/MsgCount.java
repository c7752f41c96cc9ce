/*
 * Carries four counts read from a reply: alarmCount, bullentinCount, leaveCount and totalCount.
 * Each is set on its own, and nothing here derives totalCount from the other three.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class MsgCount {
    private int alarmCount;
    private int bullentinCount;
    private int leaveCount;
    private int totalCount;

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setBullentinCount(int bullentinCount) {
        this.bullentinCount = bullentinCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
