package com.jm.ads;

import android.util.Log;

public final class Logger {
    private static final String TAG = StringDecoder.decode("OD4w", "gho89uk*8");

    public static int verbose(String tag, String msg) {
        return Log.v(prefixed(tag), msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        return Log.v(prefixed(tag), msg, tr);
    }

    private static String prefixed(String tag) {
        return TAG + tag;
    }


    public static int debug(String tag, String msg) {
        return Log.d(prefixed(tag), msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return Log.d(prefixed(tag), msg, tr);
    }


    public static int info(String tag, String msg) {
        return Log.i(prefixed(tag), msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return Log.i(prefixed(tag), msg, tr);
    }

    public static int warn(String tag, String msg) {
        return Log.w(prefixed(tag), msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return Log.w(prefixed(tag), msg, tr);
    }

    public static int error(String tag, String msg) {
        return Log.e(prefixed(tag), msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return Log.e(prefixed(tag), msg, tr);
    }

    // The account/payment SDK's short forms and switches: initSdk's debug flag turns on debug lines and details
    // (enabled), the remote service client sets the mode that prefixes the short forms' tags.
    public enum Mode { LOCAL, REMOTE }

    public static boolean enabled = false;
    public static boolean debugEnabled = false;
    private static Mode mode = Mode.LOCAL;

    public static void setMode(Mode newMode) {
        mode = newMode;
    }

    public static int d(String tag, String msg) {
        return debugEnabled ? debug(mode + tag, msg) : 0;
    }

    public static int i(String tag, String msg) {
        return info(mode + tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return info(mode + tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return warn(mode + tag, msg);
    }

    public static int e(String tag, String msg) {
        return error(mode + tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return error(mode + tag, msg, tr);
    }
}
