package com.hik.CASClient;

/**
 * Stand-in for the CAS library's stream request: the device, its channel and stream, and the
 * client's session and keys.
 */
public class ST_STREAM_INFO {
    public int iChannel;
    public int iStreamType;
    public String szClientSession;
    public String szDevIP;
    public int iDevCmdPort;
    public int iDevStreamPort;
    public String szDevSerial;
    public String szPermanetkey;
    public String szKey;
    public String szOperationCode;
    public int enEncryptType;
    public String szServerIP;
    public int iServerPort;
}
