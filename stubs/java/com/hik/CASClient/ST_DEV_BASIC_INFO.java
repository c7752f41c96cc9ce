package com.hik.CASClient;

/**
 * Stand-in for the CAS library's answer to a device's basic-info query.
 */
public class ST_DEV_BASIC_INFO {
    public String szDevSerial;
}
