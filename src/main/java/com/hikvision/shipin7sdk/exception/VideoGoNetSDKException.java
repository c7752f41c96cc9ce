/*
 * The SDK's failure exception: getMessage gives the desc text, and getErrorCode gives the numeric
 * code that callers branch on.
 */
package com.hikvision.shipin7sdk.exception;

/**
 * An SDK call failed: a server result code (plus 100000), or an SDK code such as 99991 for a
 * server that could not be reached. Unchecked, as the SDK throws it without declaring it.
 */
public class VideoGoNetSDKException extends RuntimeException {
    /**
     * Fixed once in the constructor and never changed afterwards.
     */
    private final int errorCode;

    public VideoGoNetSDKException(String desc, int errorCode) {
        super(desc);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
