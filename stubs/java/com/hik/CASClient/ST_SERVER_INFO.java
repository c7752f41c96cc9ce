package com.hik.CASClient;

/**
 * Stand-in for the CAS library's server address structure.
 */
public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
