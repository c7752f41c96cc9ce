package com.hik.RtspClient;

/**
 * Stand-in for the RTSP client library's callback interface.
 */
public interface RtspClientCallback {
    void onMessageCallBack(int handle, int error, int videoType, int audioType, int hasLaw);

    void onDataCallBack(int handle, int dataType, byte[] data, int size, int flag, int recordStatus, int reserved);
}
