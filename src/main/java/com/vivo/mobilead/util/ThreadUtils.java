/*
 * Holds one Handler on the main looper; post always queues the runnable for a later turn of the
 * loop, even when it is called on the main thread.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work back to the main thread.
 */
public class ThreadUtils {
    private static final ThreadUtils INSTANCE = new ThreadUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
