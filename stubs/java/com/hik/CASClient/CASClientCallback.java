package com.hik.CASClient;

/**
 * Stand-in for the CAS library's session callback.
 */
public interface CASClientCallback {
    void onMessageCallBack(int session, int userData, int message, int param1, int param2, int param3);

    void onDataCallBack(int session, int userData, int dataType, byte[] data, int length);
}
