package com.jm.ads;

import android.util.Log;

public final class LogUtil {
    public static int verbose(String tag, String msg) {
        return Log.v(buildTag(tag), msg);
    }

    public static String buildTag(final String s) {
        return StringCipher.decrypt("OD4w", "gho89uk*8") + s;
    }

    public static int debug(final String s, final String s2) {
        return Log.d(buildTag(s), s2);
    }

    public static int info(final String s, final String s2) {
        return Log.i(buildTag(s), s2);
    }

    public static int warn(final String s, final String s2) {
        return Log.w(buildTag(s), s2);
    }

    public static int error(final String s, final String s2) {
        return Log.e(buildTag(s), s2);
    }
}
