/*
 * Caches the Android ID and the HTTP user agent once initInfo runs; before that the getters return
 * the initial values. It also measures the screen and a view's on-screen corners in pixels.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;

public class DeviceInfo {
    private static String androidId = "";
    private static String userAgent = "";

    public static void initInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID or user agent is stored as an empty string, so the getters never return null.
        androidId = id == null ? "" : id;
        String ua = System.getProperty("http.agent");
        userAgent = ua == null ? "" : ua;
    }

    public static int getDeviceWidth() {
        // Uses the system resources, so this is the whole display rather than the activity window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int[] getLeftTop(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getRightBottom(View view) {
        int[] location = getLeftTop(view);
        if (location == null) {
            return null;
        }
        // Right and bottom are the on-screen left and top plus the view's size: a 1080x1857 view
        // at (0, 63) gives (1080, 1920).
        return new int[]{location[0] + view.getWidth(), location[1] + view.getHeight()};
    }

    public static String getUA() {
        return userAgent;
    }

    public static String getsAndroidID() {
        return androidId;
    }
}
