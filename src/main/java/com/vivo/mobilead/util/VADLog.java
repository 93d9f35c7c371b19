/*
 * Forwards each level straight to android.util.Log with the same tag and message, so every SDK
 * message reaches logcat with no level filter here.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The SDK's internal log.
 */
public class VADLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
