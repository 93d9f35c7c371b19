/*
 * Reads the running app's versionCode from its own PackageInfo, returning 0 when the lookup throws
 * NameNotFoundException; the int field widens to the long result.
 */
package com.jm.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
