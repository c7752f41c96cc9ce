package com.hik.CASClient;

/**
 * Stand-in for the CAS library's device structure: serial, operation code, key, encrypt type.
 */
public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
