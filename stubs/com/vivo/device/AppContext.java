// Stand-in for the device library the ad SDK uses (com.vivo.device): the members it calls.
package com.vivo.device;

import android.content.Context;

public class AppContext {
    private static Context context;
    private static String key;

    public static void init(Context appContext, String appKey) {
        context = appContext.getApplicationContext();
        key = appKey;
    }
}
