/*
 * Installs one shared instance as the process-wide default handler and stores each uncaught
 * exception's stack trace under KEY_CRASH, so a later crash overwrites the earlier one.
 */
package com.vivo.ad;

import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.prefs.PrefsStore;

/**
 * Keeps the last uncaught exception in PrefsStore, then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String KEY_CRASH = "crash";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Checking for itself stops a repeated init from saving this handler as previous, which
        // would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A failed save is swallowed so the earlier handler below still runs.
        try {
            PrefsStore.getInstance().putPref(KEY_CRASH, Log.getStackTraceString(throwable));
        } catch (Exception ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
