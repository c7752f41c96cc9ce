package com.hik.CASClient;

/**
 * Stand-in for the CAS library's record search request (times as yyyyMMddTHHmmssZ).
 */
public class ST_SEARCH_RECORD_INFO {
    public int iChannelNo;
    public String szDevSerial;
    public int iRecordType;
    public String szRes;
    public int iSearchType;
    public String szStartTime;
    public String szStopTime;
}
