/*
 * Runs a two-way voice talk with one device through the HCNetSDK. startVoiceCom() reads the
 * device's audio compression and maps it to a codec type, then starts the AudioPlayer. It opens
 * the SDK voice channel with a VoiceDataAdapter that feeds received audio to the player, then
 * starts the AudioRecorder, whose AudioDataForwarder sends encoded microphone audio on the same
 * handle. The helper classes read player, voiceComHandle and errorListener directly.
 * stopVoiceCom() undoes the steps in reverse, and the running flag refuses a second start while a
 * session is active.
 */
package com.elvoro.iVMS.audio;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;
import com.elvoro.iVMS.net.ExceptionDispatcher;
import com.elvoro.iVMS.net.ExceptionListener;
import com.elvoro.iVMS.net.error.ErrorReporter;

/**
 * 客户端和设备间语音对讲处理类
 *
 * 负责获取语音数据，建立、管理语音对讲，发送并接收语音数据
 *
 */
public final class VoiceTalkManager
{
    /**
     * 语音对讲单例
     */
    private static VoiceTalkManager instance = null;

    /**
     * 语音数据回调
     */
    private VoiceDataCallBack voiceCallBack = null;

    /**
     * 语音监听
     */
    private AudioDataListener audioListener = null;

    /**
     *声音编码类型
     */
    private int audioType = 0;

    /**
     * 录音机
     */
    private AudioRecorder recorder = null;
    /**
     * Android播放类
     */
    AudioPlayer player = null;

    /**
     * 语音对讲句柄
     */
    int voiceComHandle;

    /**
     * 是否在运行
     */
    private boolean running;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 异常监听
     */
    private ExceptionListener eventListener;

    /**
     * 异常错误监听
     */
    VoiceComErrorListener errorListener;

    /**
     * 构造函数
     * 功能：初始化各个参数
     */
    private VoiceTalkManager()
    {
        voiceCallBack = null;
        audioListener = null;
        audioType = 0;
        recorder = null;
        player = null;
        running = false;
        // -1 means no voice channel is open. AudioDataForwarder checks this value before each
        // send.
        voiceComHandle = -1;

        // Created once and reused, so the same object is added to and removed from
        // ExceptionDispatcher in every session.
        eventListener = new VoiceComEventListener(this);
        errorListener = null;
    }

    /**
     * 获取语音对讲单例
     *
     * @return 语音对讲单例
     */
    public static VoiceTalkManager getInstance()
    {
        // Locks on the class so concurrent first calls cannot create two instances.
        synchronized (VoiceTalkManager.class)
        {
            if (instance == null)
            {
                instance = new VoiceTalkManager();
            }

            return instance;
        }
    }

    /**
     * 设置异常监听
     */
    public void setErrorListener(VoiceComErrorListener listener)
    {
        this.errorListener = listener;
    }

    /**
     * 启动语音对讲
     *
     * @param userId 用户ID
     *
     * @return 启动错误返回false
     */
    public boolean startVoiceCom(final int userId)
    {
        /*
         * 默认启动失败
         */
        boolean success = false;
        this.userId = userId;

        /*
         * 如果语音对讲在运行，则上报语音已经启动错误
         */
        if (running)
        {
            ErrorReporter.getInstance().report(5607);
        }
        else
        {
            NET_DVR_COMPRESSION_AUDIO audioInfo = new NET_DVR_COMPRESSION_AUDIO();
            // If the device query fails, the session still starts with codec type 0. An
            // unsupported device encoding returns false before anything has been opened.
            if (!HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(userId, audioInfo)) 
            {
                audioType = 0;
            }
            else
            {
                /*
                 * 设备音频编码类型映射为编解码库的类型
                 */
                switch (audioInfo.byAudioEncType)
                {
                    case 0:
                        audioType = 0;
                        break;
                    case 1:
                        audioType = 1;
                        break;
                    case 2:
                        audioType = 2;
                        break;
                    // Device encoding 6 maps to codec type 3, which runs at 8000 Hz with 80-byte
                    // encoded frames.
                    case 6:
                        audioType = 3;
                        break;
                    default:
                        ErrorReporter.getInstance().report(5203);
                        return success;
                }
            }
            
            /**
             * 创建并启动语音播放器
             */
            if (player == null)
                {
                player = new AudioPlayer();
                }
            // The player starts before the voice channel opens, so it is already set up when the
            // first remote data arrives in the callback.
            player.start(audioType);
                
                
            if (voiceCallBack == null)
            {
                voiceCallBack = new VoiceDataAdapter(this);
            }

            // The recorder starts only once a channel handle exists, so its first chunks already
            // have a channel to be sent on.
            if (startForward(userId, voiceCallBack))
            {
                if (audioListener == null)
                {
                    audioListener = new AudioDataForwarder(this);
                }

                if (recorder == null)
                {
                    recorder = new AudioRecorder();
                }
                
                // The listener is set again on every start because AudioRecorder.stop() clears it.
                recorder.setDataListener(audioListener);
                recorder.start(audioType);

                // Registration happens only on success and is undone in stopVoiceCom().
                ExceptionDispatcher.getInstance().addListener(this.eventListener);
                running = true;
                success = true;
            }
            else
            {
                // If the channel cannot be opened, the player started above is released and
                // running stays false.
                player.release();
            }
        }

        return success;
    }

    /**
     * 停止语音对讲
     */
    public void stopVoiceCom()
    {
        if (running)
        {
            // Capture stops first so no more chunks are sent, then the SDK channel closes so no
            // more remote data arrives, and finally the player that the callback feeds is
            // released.
            recorder.stop();
            
            stopForward();
            
            player.release();

            userId = -1;
            ExceptionDispatcher.getInstance().removeListener(this.eventListener);
            running = false;
        }
    }

    /**
     * 开始转发语音对讲
     *
     * @param userId 用户ID
     * @param voiceCallBack 语音回调
     *
     * @return 如果成功开始转发，返回true
     */
    private boolean startForward(final int userId, VoiceDataCallBack voiceCallBack)
    {
        boolean success = false;

        // If a handle is still open, this is reported and the method returns false without opening
        // another.
        if (voiceComHandle >= 0)
        {
            /*
             * 上报对讲已经启动的错误
             */
            ErrorReporter.getInstance().report(5607);
        }
        else
        {
            // The SDK returns a channel handle or -1, and the callback receives the device's audio
            // for this channel.
            voiceComHandle = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, 1, voiceCallBack);
            if (-1 == voiceComHandle)
            {
                final int sdkError = HCNetSDK.getInstance().NET_DVR_GetLastError();
                /*
                 * 上报SDK错误码
                 */
                ErrorReporter.getInstance().report(sdkError);
            }
            else
                {
                success = true;
                }
         }

        return success;
    }

    /**
     * 终止语音转发
     *
     */
    private void stopForward()
    {
        if (voiceComHandle >= 0)
        {
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(voiceComHandle);
            // Resetting to -1 makes AudioDataForwarder drop any chunk that arrives afterwards.
            voiceComHandle = -1;
        }
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public int getUserId()
    {
        return userId;
    }

    /**
     * 获取是否在运行
     *
     * @return 是否在运行
     */
    public boolean isRunning()
    {
        return running;
    }
}
