/*
 * Declares the native stream configuration library's entry points and shares them through one
 * lazily created instance. The static initializer loads the "streamconfig" library when the class
 * is first initialized, so it runs before any native method can be called. Every method except
 * getStreamConfig takes as its first argument the handle that getStreamConfig returned.
 */
package com.mobile.streamconfig;

public final class StreamConfigJNI {
    
    static {
    	System.loadLibrary("streamconfig");
    }
    
    
    static StreamConfigJNI mInstance = null;
    
    public static StreamConfigJNI getInstance() {
        // Locking on the class object makes concurrent first calls create only one instance.
        synchronized (StreamConfigJNI.class) {
            if (mInstance == null)
                mInstance = new StreamConfigJNI();

            return mInstance;
        }
    }
    
    public final native int  getStreamConfig(int iIndex, IGetVideoAbility cbGetVideoAbility, IGetCompressInfo cbGetCompressInfo, ISetCompressInfo cbSetCompressInfo);
    public final native void freeStreamConfig(int iIndex);

    public final native int getLastError(int iIndex);
    public final native int getQualityLevel(int iIndex, int iStreamType, int iResolution);
    public final native StreamPara getStreamParameter(int iIndex);
    public final native Resolution[] getSupportedResolutions(int iIndex, int iStreamType);
    public final native boolean isSupportQualityLevel(int iIndex, int iLevel);
    public final native boolean isSupportSubStream(int iIndex);
    public final native void setNotSupportSubStream(int iIndex);
    public final native boolean setQualityLevel(int iIndex, int iLevel, int iStreamType, IntValue oIntValue);
    public final native boolean setStreamParameter(int iIndex, StreamPara streamPara);
}
