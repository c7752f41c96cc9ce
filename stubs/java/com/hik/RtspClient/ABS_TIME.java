package com.hik.RtspClient;

/**
 * Stand-in for the RTSP client library's absolute time (month 1-12).
 */
public class ABS_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
