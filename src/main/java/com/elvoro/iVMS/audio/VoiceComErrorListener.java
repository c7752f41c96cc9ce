package com.elvoro.iVMS.audio;

/**
 * 语音对讲异常回调监听接口
 *
 */
public interface VoiceComErrorListener
{
    /**
     * 语音对讲异常回调
     */
    void onVoiceComError();
}
