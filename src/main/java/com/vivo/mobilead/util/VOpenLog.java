/*
 * Passes warnings and errors unchanged to android.util.Log; it offers no debug or info level.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The log meant for the app developer who integrates the SDK.
 */
public class VOpenLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
