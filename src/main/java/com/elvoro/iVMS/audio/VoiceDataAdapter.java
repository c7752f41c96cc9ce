/*
 * Receives remote voice data from the SDK for the talk channel opened by VoiceTalkManager and
 * passes each chunk to the manager's AudioPlayer. decodeAndPlay carries partial frames over
 * between calls, so chunk sizes need not match the codec frame. The channel and format arguments
 * are not used here.
 */
package com.elvoro.iVMS.audio;

import com.hikvision.netsdk.VoiceDataCallBack;

/**
 * 语音数据回调
 *
 */
final class VoiceDataAdapter implements VoiceDataCallBack
{
    final VoiceTalkManager manager;

    /**
     * 构造函数
     * 初始化语音管理器为调用实例
     *
     */
    VoiceDataAdapter(VoiceTalkManager voiceTalkManager)
    {
        manager = voiceTalkManager;
    }

    /**
     * 语音数据为设备端发送
     *
     * @param iVoiceTransChannel: 所取音频通道号
     * @param arraypucData: 语音数据存放位置
     * @param dataLength: 语音数据长度
     * @param flag: 设备上传的语音数据的音频格式
     */
    @Override
    public void fVoiceDataCallBack(final int iVoiceTransChannel, byte[] arraypucData, int dataLength, final int flag)
    {
        new StringBuilder("remote voice data, length: ").append(dataLength).toString();

        if (manager.player != null)
        {
            manager.player.decodeAndPlay(arraypucData, dataLength);
        }

        return;
    }
}
