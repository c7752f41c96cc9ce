/*
 * Captures microphone PCM with AudioRecord, encodes it with the native audio codec and hands each
 * encoded chunk to an AudioDataListener. start() sizes the capture period from the codec type,
 * opens the recorder and encoder, and registers this object for periodic position notifications.
 * Each onPeriodicNotification() reads one period of PCM, encodes it and calls the listener. stop()
 * releases the recorder, listener and encoder. stop(), setDataListener() and the notification
 * handler share the instance lock, so the listener and encoder cannot be changed while a chunk is
 * being delivered.
 */
package com.elvoro.iVMS.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioRecord.OnRecordPositionUpdateListener;
import android.media.MediaRecorder.AudioSource;

import com.hik.audiocodec.AudioCodec;
import com.elvoro.iVMS.net.error.ErrorReporter;

/**
 * 录音处理类
 *
 * 接口实现采样、采样点编码、缓冲区设置以及采样数据的回调管理
 *
 */
public final class AudioRecorder implements OnRecordPositionUpdateListener
{
    /**
     * 日志标签
     */
    final private String TAG;

    /**
     * 录音采样率
     */
    private int sampleRate;

    /**
     * 声道数：单声道
     */
    final private int channelConfig;

    /**
     * 采样点编码
     */
    final private int audioFormat;

    /**
     * 录音缓冲区大小
     */
    private int recordBufferSize;

    /**
     * 缓冲回调采样数
     */
    private int periodFrames;

    /**
     * 每回调周期一次采样数据的字节数
     */
    private int pcmFrameBytes;

    /**
     * Android录音机类
     */
    private AudioRecord audioRecord;

    /**
     * 缓存的数组
     */
    private byte[] pcmBuffer;

    /**
     * 数据监听类
     */
    private AudioDataListener dataListener;

    /**
     * 编码器句柄
     */
    private int encoderHandle;

    /**
     * 编码缓冲
     */
    private byte[] encodedBuffer;

    /**
     * 缓冲区大小
     */
    private int encodedBufferSize;

    /**
     * 帧长度
     */
    private int encodedFrameSize;

    /**
     * 构造函数
     * 初始化所有成员变量
     */
    public AudioRecorder()
    {
        TAG = "AudioRecoder";

        sampleRate = 8000;
        channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 16 bytes per unit of sample rate holds 8 seconds of 16-bit mono audio, e.g. 128000 bytes
        // at 8000 Hz.
        recordBufferSize = 16 * sampleRate;
        // Default period: 8000 / 25 = 320 samples, i.e. 40 ms, which gives 640 PCM bytes per
        // notification.
        periodFrames = sampleRate / 25;
        pcmFrameBytes = 2 * periodFrames;
        audioRecord = null;
        pcmBuffer = null;
        dataListener = null;

        encoderHandle = -1;
        encodedBuffer = null;

        encodedBufferSize = 2 * periodFrames;
        encodedFrameSize = 160;
    }

    /**
     * 停止并释放录音机
     *
     * @return 0
     */
    public int stop()
    {
        synchronized (this)
        {
            /*
             * 停止录音、设置监听句柄,释放缓存、释放录音机
             */
            if (audioRecord != null)
            {
                audioRecord.stop();
                // The listener is detached before release so no further position notifications are
                // routed to this object.
                audioRecord.setRecordPositionUpdateListener(null);
                audioRecord.release();
                audioRecord = null;
                // The data listener is cleared only here, so callers must call setDataListener()
                // again before each start.
                dataListener = null;
            }

            /*
             * 停止编码，设置编码句柄
             */
            if (encoderHandle >= 0)
            {
                AudioCodec.getInstance().CloseAudioEncoder(encoderHandle);
                encoderHandle = -1;
            }

            encodedBuffer = null;
        }

        return 0;
    }

    /**
     * 设置回调监听
     *
     * @param listener 语音数据接收监听
     */
    public void setDataListener(AudioDataListener listener)
    {
        synchronized (this)
        {
            dataListener = listener;
        }
    }

    /**
     * 创建录音机并开始录音
     *
     * @param audioCoderType 指定音频编码类型
     *
     * @return 正常创建返回true
     */
    public boolean start(final int audioCoderType)
    {
        boolean success = true;

   if (audioRecord != null)
        {
            /*
             * 发送录音机已开始的消息
             */
            ErrorReporter.getInstance().report(5607);
            success = false;
        } 
        else 
        {
            /*
             * 根据编码类型，设置采样率和帧长度，periodFrames先暂存解码帧字节数
             */
            boolean knownType = true;
            if (audioCoderType == 0)
            {
                sampleRate = 16000;
                encodedFrameSize = 80;
                periodFrames = 1280;
            }
            else if (1 == audioCoderType  || 2 == audioCoderType)
            {
                sampleRate = 8000;
                encodedFrameSize = 160;
                periodFrames = 320;
            }
            else if (3 == audioCoderType)
            {
                sampleRate = 8000;
                encodedFrameSize = 80;
                periodFrames = 640;
            }
            else
            {
                // An unknown type is reported, but capture still goes ahead with the rates and
                // sizes left by the constructor or the previous start().
                ErrorReporter.getInstance().report(5203);
                knownType = false;
            }

            if (knownType)
            {
                recordBufferSize = 16 * sampleRate;
                // periodFrames held the decoded PCM byte count, and halving it gives 16-bit
                // samples. Example for type 1: 320 bytes becomes 160 samples (20 ms at 8000 Hz),
                // so pcmFrameBytes and encodedBufferSize are 320 and recordBufferSize is 128000.
                periodFrames /= 2;
                pcmFrameBytes = 2 * periodFrames;
                encodedBufferSize = 2 * periodFrames;
            }

            /*
             * 根据采样率、声道数和编码类型获取最小缓存值
             */
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // The platform minimum is only logged. The recorder below is created with
            // recordBufferSize instead.
            new StringBuilder("minBufferSize=").append(minBufferSize).toString();

            /*
             * 创建录音机，音频源AudioSource.MIC=1,同时设置采样率、声道、帧长度和缓存区大小等
             */
            audioRecord = new AudioRecord(AudioSource.MIC, sampleRate, channelConfig, audioFormat, recordBufferSize);
            // If the recorder could not be initialised (for example, with unsupported parameters),
            // it is released and start() returns false without reporting an error code.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
            {
                audioRecord.release();
                audioRecord = null;
                return false;
            }

            /*
             * 如果开辟PCM缓存失败
             */
            pcmBuffer = new byte[pcmFrameBytes];
            if (pcmBuffer == null)
            {
                ErrorReporter.getInstance().report(5605);
                success = false;
            } 
            else
            {
                /*
                 * 设置回调周期，录制时每回调周期一次采样数据
                 */
                audioRecord.setRecordPositionUpdateListener(this);
                // A notification fires every periodFrames frames, which is exactly one pcmBuffer
                // of pcmFrameBytes bytes, so each callback reads one encoder input block.
                audioRecord.setPositionNotificationPeriod(periodFrames);

                /*
                 * 初始化编码句柄
                 */
                encoderHandle = AudioCodec.getInstance().OpenAudioEncoder(audioCoderType);

                /*
                 * 如果创建语音编码缓存失败
                 */
                encodedBuffer = new byte[encodedBufferSize];
                if (encodedBuffer == null)
                {
                    ErrorReporter.getInstance().report(5605);
                    success = false;
                }
                else
                {
                    /*
                     * 开始录音
                     */
                    audioRecord.startRecording();
                    // One buffer is read straight after recording starts, and that data is never
                    // passed to the listener.
                    audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                }
            }
        }

        return success;
    }

    /**
     * 申明录音回调监听,没有具体实现
     *
     * @param recorder 录制句柄
     */
    @Override
    public void onMarkerReached(AudioRecord recorder)
    {
    }

    /**
     * 申明录音回调监听，实现实时读入采样数据
     * 功能：读入采样数据，编码后分发给数据监听
     *
     * @param recorder 录制句柄
     */
    @Override
    public void onPeriodicNotification(AudioRecord recorder) 
    {
        // Uses the same lock as stop() and setDataListener(). After stop() the listener is null,
        // so a late notification still reads but skips encoding.
        synchronized(this)
        {
            if (null == recorder)
                return;
            /*
             * 读取录制缓存的pcm数据
             */
            int size = recorder.read(pcmBuffer, 0, pcmBuffer.length);
            // read returns 0 or a negative error code when no data was read, and only positive
            // counts are encoded.
            if (size > 0)
            {
                if (null != dataListener)
                {
                    /*
                     * 开始将缓存的pcm数据进行语音编码
                     */
                    final int outsize = AudioCodec.getInstance().EncodeAudioData(encoderHandle, pcmBuffer, size, encodedBuffer);
                    new StringBuilder("insize: ").append(size).append(" outsize: ").append(outsize).toString();

                    // Delivers encodedFrameSize bytes (e.g. 160 for types 1 and 2) from
                    // encodedBuffer. The next notification overwrites that buffer, so the listener
                    // must use the data before returning.
                    dataListener.onAudioData(encodedBuffer, encodedFrameSize);
                }
           }
        }

        return;
    }
}
