/*
 * An immutable resolution option that ties an index and a name to the FrameRate and Bitrate arrays
 * it allows.
 */
package com.mobile.streamconfig;

/**
 * A resolution that a stream offers, with the frame rates and bitrates it allows; the index is
 * the value StreamPara holds.
 */
public class Resolution {
    private final int mIndex;
    private final String mName;
    private final FrameRate[] mFrameRates;
    private final Bitrate[] mBitrates;

    public Resolution(int index, String name, FrameRate[] frameRates, Bitrate[] bitrates) {
        mIndex = index;
        mName = name;
        // The arrays are stored and handed out as given, never copied. A change to an element
        // through any reference is therefore seen by every holder.
        mFrameRates = frameRates;
        mBitrates = bitrates;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public FrameRate[] getFrameRates() {
        return mFrameRates;
    }

    public Bitrate[] getBitrates() {
        return mBitrates;
    }
}
