package com.elvoro.iVMS.audio;

/**
 * AudioRecorder录制并编码的语音数据接收监听接口
 *
 */
public interface AudioDataListener
{
    /**
     * 监听函数
     *
     * @param data 指定编码类型的语音
     * @param size 语音实时数据长度
     */
    void onAudioData(byte[] data, int size);
}
