/*
 * An immutable frame rate option; getName gives the label that goes with the index.
 */
package com.mobile.streamconfig;

/**
 * A frame rate that a resolution offers; the index is the value StreamPara holds.
 */
public class FrameRate {
    private final int mIndex;
    private final String mName;

    public FrameRate(int index, String name) {
        mIndex = index;
        mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }
}
