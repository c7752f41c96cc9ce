/*
 * Thin wrappers over android.util.Log at debug, info and error level, passing tag and message on
 * unchanged.
 */
package com.hikvision.shipin7sdk.utils;

import android.util.Log;

public class LogUtils {
    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void infoLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
