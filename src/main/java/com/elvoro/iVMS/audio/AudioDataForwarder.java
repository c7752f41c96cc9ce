/*
 * Sends microphone audio to the device. VoiceTalkManager registers it as the AudioRecorder
 * listener, and it pushes each encoded chunk onto the manager's current voice-talk handle.
 */
package com.elvoro.iVMS.audio;

import com.hikvision.netsdk.HCNetSDK;

/**
 * 语音数据转发
 *
 */
final class AudioDataForwarder implements AudioDataListener
{
    final VoiceTalkManager manager;

    /**
     * 构造函数
     * 初始化语音数据转发
     *
     * @param voiceTalkManager 调用语音转发的语音管理类
     */
    AudioDataForwarder(VoiceTalkManager voiceTalkManager)
    {
        manager = voiceTalkManager;
    }

    /**
     * 发送语音数据
     *
     * @param encodedPcm: 指定编码类型的语音数据
     * @param size: 语音数据大小
     */
    @Override
    public void onAudioData(byte[] encodedPcm, int size)
    {
        new StringBuilder("local audio data, length: ").append(size).toString();

        // The handle is -1 before startForward succeeds and after stopForward, so chunks that
        // arrive then are dropped. A failed send only reads the SDK error code.
        if (-1 != manager.voiceComHandle)
        {
            if (!HCNetSDK.getInstance().NET_DVR_VoiceComSendData(manager.voiceComHandle, encodedPcm, size))
            {
                final int sdkError = HCNetSDK.getInstance().NET_DVR_GetLastError();
                new StringBuilder("NET_DVR_VoiceComSendData failed! SDK error: ").append(sdkError).toString();
            }
        }

        return;
    }
}
