/*
 * Decodes encoded voice frames received from a device and plays them through an Android AudioTrack
 * stream. start() picks the sample rate and frame sizes from the codec type, opens a native
 * decoder and begins playback. decodeAndPlay() collects incoming bytes, decodes each complete
 * fixed-size input frame and writes the PCM to the track. release() tears both down so that
 * start() can be called again. Bytes short of a whole frame are carried over between decodeAndPlay
 * calls in inBuffer.
 */
package com.elvoro.iVMS.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.hik.audiocodec.AudioCodec;
import com.elvoro.iVMS.net.error.ErrorReporter;

/**
 * 音频解码播放类 功能： 通过Android的AudioTrack类和音频编解码库实现音频解码播放功能
 */
public final class AudioPlayer
{
    /**
     * 日志标签
     */
    private final String TAG;

    /**
     * 音频采样率
     */
    private int sampleRate;

    /**
     * 音频通道，单通道
     */
    private final int channelConfig;

    /**
     * 音频数据格式 16比特
     */
    private final int audioFormat;

    /**
     * 音频播放器
     */
    private AudioTrack audioTrack;

    /**
     * 缓冲区最小值
     */
    private int minBufferSize;

    /**
     * 解码器句柄
     */
    private int decoderHandle;

    /**
     * 解码输出数据
     */
    private byte[] outBuffer;

    /**
     * 解码输入缓冲
     */
    private byte[] inBuffer;

    /**
     * 默认采样率
     */
    private final int defaultSampleRate;

    /**
     * 输入帧数据
     */
    private byte[] frameBuffer;

    /**
     * 输入帧大小，固定大小
     */
    private int inFrameSize;

    /**
     * 缓冲区有效实际长度
     */
    private int inBufferLength;

    /**
     * 输出数据缓冲区大小
     */
    private int outFrameSize;

    /**
     * 构造函数
     * 功能：初始化成员变量，设置默认采样率
     *      设置音频通道和音频数据格式
     */
    public AudioPlayer()
    {
        TAG = "AudioPlayer";
        defaultSampleRate = 8000;
        sampleRate = defaultSampleRate;
        channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        audioTrack = null;
        minBufferSize = 0;

        decoderHandle = -1;
        outBuffer = null;
        inBuffer = null;

        frameBuffer = null;
        // These defaults, with the 8000 Hz rate, stay in effect only if the first call to start()
        // gets an unrecognised type.
        inFrameSize = 320;
        inBufferLength= 0;
        outFrameSize = 640;
    }

    /**
     * 解码，播放音频数据
     *
     * @param pData 编码后的音频数据
     * @param size 音频数据长度
     *
     * @return 错误返回值为非0值，不能播放
     *
     */
    public int decodeAndPlay(byte[] pData, int size)
    {
        // Rejects chunks over 1600 bytes, or chunks that would overflow the 8000-byte buffer.
        // inBuffer is only allocated by start(), so this method needs start() to have run first.
        if (size > 1600 || size + inBufferLength > inBuffer.length)
        {
            return -1;
        }
        
        System.arraycopy(pData, 0, inBuffer, inBufferLength, size);
        inBufferLength += size;

        // Example with inFrameSize 160: 100 leftover bytes plus a 300-byte chunk give 400, so two
        // frames (bytes 0-159 and 160-319) are decoded. inBufferLength drops to 80, and bytes
        // 320-399 are then moved to the front.
        int frameCount = inBufferLength / inFrameSize;
        new StringBuilder("input data frames: ").append(frameCount).toString();

        for (int i = 0; i < frameCount; i++)
        {
            System.arraycopy(inBuffer, i * inFrameSize, frameBuffer, 0, inFrameSize);
            int ret = AudioCodec.getInstance().DecodeAudioData(decoderHandle, frameBuffer, inFrameSize, outBuffer);
            // The decoder's return value is used as the number of PCM bytes produced. In streaming
            // mode, write blocks the calling thread until the track accepts them.
            audioTrack.write(outBuffer, 0, ret);
            inBufferLength -= inFrameSize;
        }

        /*
         * 将未满一帧的剩余数据移到缓冲区开头
         */
        System.arraycopy(inBuffer, frameCount * inFrameSize, inBuffer, 0, inBufferLength);

        return 0;
    }

    /**
     * 释放播放器
     * 功能：根据条件调用AudioTrack类的函数，关闭播放器
     */
    public void release()
    {
        if (audioTrack != null)
        {
            // flush discards queued PCM that has not been played yet, so stopping does not play
            // out the remaining tail.
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

        if (decoderHandle != -1)
        {
            AudioCodec.getInstance().CloseAudioDecoder(decoderHandle);
            decoderHandle = -1;
        }
        // Buffers are dropped so the next start() reallocates them with that call's frame sizes.
        // Resetting inBufferLength discards any partial frame still held.
        outBuffer = null;
        frameBuffer = null;
        inBuffer = null;
        inBufferLength = 0;
    }

    /**
     * 启动播放器
     * 功能：启动播放器，设置相应采样率和数据位宽及帧长度
     *
     * @param audioCoderType 音频编码类型，根据编码格式和协议
     *
     */
    public boolean start(final int audioCoderType)
    {
        if (audioTrack != null)
        {
            /**
             * 错误上报函数，上报“播放器已经启动”错误
             */
            ErrorReporter.getInstance().report(5607);
            return false;
        }

        // Example: types 1 and 2 mean 8000 Hz, with 160-byte encoded frames decoded into 320 bytes
        // of 16-bit PCM (160 samples, 20 ms). Type 0 yields 1280 bytes at 16000 Hz (640 samples,
        // 40 ms). Type 3 yields 640 bytes at 8000 Hz (320 samples, 40 ms).
        if (audioCoderType == 0)
        {
            sampleRate = 16000;
            inFrameSize = 80;
            outFrameSize = 1280;
        }
        else if (1 == audioCoderType || 2 == audioCoderType)
        {
            sampleRate = 8000;
            inFrameSize = 160;
            outFrameSize = 320;
        } 
        else if (3 == audioCoderType)
        {
            sampleRate = 8000;
            inFrameSize = 80;
            outFrameSize = 640;
        }
        else
        {
            /*
             * 未知编码类型只上报错误，仍以当前参数继续
             */
            ErrorReporter.getInstance().report(5203);
        }
        new StringBuilder("Dec in buffer size: ").append(inFrameSize).append("  Dec out buffer size: ").append(outFrameSize).toString();

        // The decoder and buffers are set up before the AudioTrack is created. If creation fails
        // below, they stay allocated until release(), which frees them independently of
        // audioTrack.
        decoderHandle = AudioCodec.getInstance().OpenAudioDecoder(audioCoderType);
        frameBuffer = new byte[inFrameSize];
        outBuffer = new byte[outFrameSize];
        inBuffer = new byte[8000];

        /**
         * 计算最小缓冲区
         */
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        new StringBuilder("minBufferSize=").append(minBufferSize).toString();

        /**
         * 音频流类型,采样率,单双通道,编码格式,缓存区大小,播放模式(静态或流)
         */
        try 
        {
            // The track gets the smallest buffer the platform allows for these settings. Data is
            // pushed into it by decodeAndPlay as it arrives.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            ErrorReporter.getInstance().report(5202);
            return false;
        }
        
        try
        {
            /**
             * 开始播放
             */
            audioTrack.play();
            return true;
        } 
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            audioTrack = null;
            ErrorReporter.getInstance().report(5202);
            return false;
        }
    }
}
