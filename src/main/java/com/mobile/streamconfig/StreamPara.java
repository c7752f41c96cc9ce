/*
 * Holds resolution, frame rate and bitrate for a main and a sub stream. Any stream type other than
 * MAIN_STREAM selects the sub stream fields. The raw bitrate has two encodings. A value without
 * the high bit is an index into mBitrateArray. A value with the high bit set carries the bitrate
 * times 1024 in its low 31 bits. SetBitrateValue and GetBitrateValue convert between a plain
 * bitrate and this encoded form.
 */
package com.mobile.streamconfig;

public class StreamPara {
    /**
     * Position in this table is the compact bitrate code: index 15, for example, stands for 512.
     */
    private static final int[] mBitrateArray =
    {
        0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512,
        640, 768, 896, 1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384
    };

    private int         mMainStreamResolution;   //!< 主码流分辨率
    private int         mMainStreamFrameRate;    //!< 主码流帧率
    private int         mMainStreamBitrate;      //!< 主码流码率
    private int         mSubStreamResolution;    //!< 子码流分辨率
    private int         mSubStreamFrameRate;     //!< 子码流帧率
    private int         mSubStreamBitrate;       //!< 子码流码率
    
    public StreamPara(int mainResolution, int mainFrameRate, int mainBitrate, int subResolution, int subFrameRate, int subBitrate)
    {
        mMainStreamResolution = mainResolution;
        mMainStreamFrameRate = mainFrameRate;
        mMainStreamBitrate = mainBitrate;
        mSubStreamResolution = subResolution;
        mSubStreamFrameRate = subFrameRate;
        mSubStreamBitrate = subBitrate;
    }

    /**
     * Returns the encoded form, not the plain bitrate.
     */
    public int GetBitrate(int iStreamType)
    {
        return iStreamType == StreamConfig.MAIN_STREAM ? mMainStreamBitrate : mSubStreamBitrate;
    }

    public int GetBitrateValue(int iStreamType)
    {
        int iBitrate = GetBitrate(iStreamType);
        // High bit set: strip it and divide by 1024; for example, 0x80000000 | 1024000 decodes to
        // 1000.
        if ((iBitrate & 0x80000000) != 0) {
            int iRet = (iBitrate & 0x7FFFFFFF) / 1024;
            return iRet;
        } else if (iBitrate >= 0 && iBitrate < mBitrateArray.length) {
            return mBitrateArray[iBitrate];
        }

        // Codes past the end of the table decode to 0.
        return 0;
    }

    public int GetFrameRate(int iStreamType)
    {
        return iStreamType == StreamConfig.MAIN_STREAM ? mMainStreamFrameRate : mSubStreamFrameRate;
    }

    public int GetResolution(int iStreamType)
    {
        return iStreamType == StreamConfig.MAIN_STREAM ? mMainStreamResolution : mSubStreamResolution;
    }

    public void SetBitrate(int iStreamType, int iBitrate)
    {
        if (iStreamType == StreamConfig.MAIN_STREAM) {
            mMainStreamBitrate = iBitrate;
        } else {
            mSubStreamBitrate = iBitrate;
        }
    }

    public void SetBitrateValue(int iStreamType, int iBitrate)
    {
        // Starts from the escaped form, so a bitrate missing from the table is still kept: 1000
        // becomes 0x80000000 | 1024000.
        int encodeBitrate = 0x80000000;
        encodeBitrate |= iBitrate * 1024;

        // A bitrate found in the table replaces the escaped form with its index, so 512 is stored
        // as 15 and 0 is stored as 0.
        for (int i = 0; i < mBitrateArray.length; ++i) {
            if (mBitrateArray[i] == iBitrate) {
                encodeBitrate = i;

                break;
            }
        }

        SetBitrate(iStreamType, encodeBitrate);
    }

    public void SetFrameRate(int iStreamType, int iFrameRate)
    {
        if (iStreamType == StreamConfig.MAIN_STREAM) {
            mMainStreamFrameRate = iFrameRate;
        } else {
            mSubStreamFrameRate = iFrameRate;
        }
    }

    public void SetResolution(int iStreamType, int iResolution)
    {
        if (iStreamType == StreamConfig.MAIN_STREAM) {
            mMainStreamResolution = iResolution;
        } else {
            mSubStreamResolution = iResolution;
        }
    }
}
