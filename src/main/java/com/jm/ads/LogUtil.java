package com.jm.ads;

import android.util.Log;

/**
 * Wraps android.util.Log and puts a fixed decoded prefix before every tag, so all five levels
 * share one tag namespace and return Log's result.
 */
public final class LogUtil {
    public static int verbose(String tag, String msg) {
        return Log.v(buildTag(tag), msg);
    }

    public static String buildTag(final String tag) {
        // The prefix is decoded on every call and never cached.
        return StringCipher.decrypt("OD4w", "gho89uk*8") + tag;
    }

    public static int debug(final String tag, final String msg) {
        return Log.d(buildTag(tag), msg);
    }

    public static int info(final String tag, final String msg) {
        return Log.i(buildTag(tag), msg);
    }

    public static int warn(final String tag, final String msg) {
        return Log.w(buildTag(tag), msg);
    }

    public static int error(final String tag, final String msg) {
        return Log.e(buildTag(tag), msg);
    }
}
