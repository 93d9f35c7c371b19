/*
 * Shares one Handler on the main looper; work posted to it runs on the main thread, whatever
 * thread posts it.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerManager {
    private static final MainHandlerManager INSTANCE = new MainHandlerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainHandlerManager getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
