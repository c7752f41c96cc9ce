/*
 * An immutable bitrate option. mValue has no getter here, so callers see only the index and the
 * name.
 */
package com.mobile.streamconfig;

/**
 * A bitrate that a resolution offers; the index is the value StreamPara holds, the value is in
 * kbit/s.
 */
public class Bitrate {
    private final int mIndex;
    private final int mValue;
    private final String mName;

    public Bitrate(int index, int value, String name) {
        mIndex = index;
        mValue = value;
        mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }
}
