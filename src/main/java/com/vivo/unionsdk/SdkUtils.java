/*
 * Stateless helpers for package versions, network type, the app's manifest meta-data and boolean
 * parsing; each turns a failed lookup into a fixed fallback.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

public final class SdkUtils {

    // Silent mode would keep the SDK from showing anything (the service app's activity, toasts); nothing turns it on.
    public static boolean isSilentMode() {
        return false;
    }

    // The installed version of a package, -1 when it is absent.
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network gives "none"; otherwise the result is the platform's type name,
            // such as WIFI or MOBILE.
            return info == null ? "none" : info.getTypeName();
        } catch (SecurityException e) {
            // Without the network-state permission the lookup throws a SecurityException, which is
            // reported the same way as no network.
            return "none";
        }
    }

    public static Object getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed, or the metaData bundle comes back null.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Returns the raw Object, so a value may be an Integer, Boolean or String, depending
            // on how the manifest wrote it.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        // Null or empty falls back to the default; anything else is true only for "true" in any
        // case, so "yes" gives false.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }
}
