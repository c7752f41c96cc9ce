/*
 * Wraps one native stream configuration, identified by the integer handle that
 * StreamConfigJNI.getStreamConfig returns when the object is built. Instances come from
 * createStreamConfigInstance, and every query or setter forwards mIndex with its arguments to the
 * shared StreamConfigJNI singleton. destroyStreamConfigInstance asks the native side to free the
 * configuration. Stream type arguments take MAIN_STREAM or SUB_STREAM, and quality levels take the
 * level constants declared here.
 */
package com.mobile.streamconfig;

public class StreamConfig
{
    // Network type
    public static final int  NETWORK_WIFI =       0;
    public static final int  NETWORK_3G =         1;
    // Stream level
    public static final int  CLEAR_LEVEL =        0;
    public static final int  BALANCE_LEVEL =      1;
    public static final int  FLUENT_LEVEL =       2;
    public static final int  CUSTOM_LEVEL =       3;
    /**
     * Sits well outside the contiguous 0 to 3 range of known levels.
     */
    public static final int  UNKOWN_LEVEL =       255;
    // Stream type
    public static final int  MAIN_STREAM =        0;
    public static final int  SUB_STREAM =         1;

    /**
     * Native handle passed as the first argument of every JNI call; it is assigned once in the
     * constructor and never changed afterwards.
     */
    private int mIndex = 0;
    
    private StreamConfig(int iIndex, IGetVideoAbility cbGetVideoAbility, IGetCompressInfo cbGetCompressInfo, ISetCompressInfo cbSetCompressInfo) {
        // The three callback objects are handed to native code together with iIndex, and the
        // returned handle identifies this configuration from then on.
        mIndex = StreamConfigJNI.getInstance().getStreamConfig(iIndex, cbGetVideoAbility, cbGetCompressInfo, cbSetCompressInfo);
    }
    
    public static StreamConfig createStreamConfigInstance(int iIndex, IGetVideoAbility cbGetVideoAbility, IGetCompressInfo cbGetCompressInfo, ISetCompressInfo cbSetCompressInfo) {
        StreamConfig obj = new StreamConfig(iIndex, cbGetVideoAbility, cbGetCompressInfo, cbSetCompressInfo);
        return obj;
    }
    
    /**
     * A null argument is ignored; otherwise the native configuration behind obj's handle is freed.
     */
    public static void destroyStreamConfigInstance(StreamConfig obj) {
        if (obj != null) {
            obj.releaseStreamConfig();
        }
    }
    
    private void releaseStreamConfig() {
          StreamConfigJNI.getInstance().freeStreamConfig(mIndex);
    }

    public int getLastError() {
        return StreamConfigJNI.getInstance().getLastError(mIndex);
    }

    public int getQualityLevel(int iStreamType, int iResolution) {
        return StreamConfigJNI.getInstance().getQualityLevel(mIndex, iStreamType, iResolution);
    }

    public StreamPara getStreamParameter() {
        return StreamConfigJNI.getInstance().getStreamParameter(mIndex);
    }

    public Resolution[] getSupportedResolutions(int iStreamType) {
        return StreamConfigJNI.getInstance().getSupportedResolutions(mIndex, iStreamType);
    }

    public boolean isSupportQualityLevel(int iLevel) {
        return StreamConfigJNI.getInstance().isSupportQualityLevel(mIndex, iLevel);
    }

    public boolean isSupportSubStream() {
        return StreamConfigJNI.getInstance().isSupportSubStream(mIndex);
    }

    public void setNotSupportSubStream() {
        StreamConfigJNI.getInstance().setNotSupportSubStream(mIndex);
    }

    /**
     * The four values are passed through to the native setQualityLevel in this order, and its
     * boolean result is returned unchanged.
     */
    public boolean setQualityLevel(int iStreamType, int iResolution, IntValue oIntValue) {
        return StreamConfigJNI.getInstance().setQualityLevel(mIndex, iStreamType, iResolution, oIntValue);
    }

    public boolean setStreamParameter(StreamPara para) {
        return StreamConfigJNI.getInstance().setStreamParameter(mIndex, para);
    }
}
