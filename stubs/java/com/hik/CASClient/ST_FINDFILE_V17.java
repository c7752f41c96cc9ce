package com.hik.CASClient;

/**
 * Stand-in for the CAS library's found record file (times as yyyyMMddTHHmmssZ).
 */
public class ST_FINDFILE_V17 {
    public String szStartTime;
    public String szStopTime;
}
