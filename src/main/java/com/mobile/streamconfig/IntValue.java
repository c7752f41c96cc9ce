/*
 * A mutable box: the caller passes it in and reads value afterwards. It starts at 0.
 */
package com.mobile.streamconfig;

/**
 * An int that the stream config library writes back.
 */
public class IntValue {
    public int value;
}
