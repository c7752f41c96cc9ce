/* Stand-in for the device SDK (see HCNetSDK.java): a callback of the SDK. */
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
    void fVoiceDataCallBack(int voiceChannel, byte[] data, int length, int flag);
}
