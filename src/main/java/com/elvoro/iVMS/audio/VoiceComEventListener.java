/*
 * VoiceTalkManager registers this with ExceptionDispatcher while a voice talk runs. It passes
 * voice-talk exception events to the manager's error listener, if one is set, and ignores every
 * other type along with the user ID and handle.
 */
package com.elvoro.iVMS.audio;

import com.elvoro.iVMS.net.ExceptionListener;

/**
 * 语音对讲异常回调监听
 *
 */
final class VoiceComEventListener implements ExceptionListener
{
    final VoiceTalkManager manager;

    /**
     * 构造函数
     * 功能：初始化
     */
    VoiceComEventListener(VoiceTalkManager voiceTalkManager)
    {
        manager = voiceTalkManager;
    }

    /**
     * 根据具体异常回调，进行相应的处理
     *
     * @param type   异常类型
     * @param userId 事件回调的用户ID
     * @param handle 事件回调的句柄
     */
    @Override
    public void onException(final int type, final int userId, final int handle)
    {
        /*
         * 32769(0x8001)为语音对讲异常
         */
        if ((null != manager.errorListener) && (32769 == type))
        {
            manager.errorListener.onVoiceComError();
        }

        return;
    }
}
