/*
 * Reads the launcher icon and label through the PackageManager. getIcon returns null for a package
 * that is not installed, and getDefaultIcon gives a fallback that needs no package.
 */
package com.jm.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

// The app's icon and name, for the splash screen.
public final class AppInfo {
    public static Drawable getIcon(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getDefaultIcon(Context context) {
        return context.getPackageManager().getDefaultActivityIcon();
    }

    public static CharSequence getAppName(Context context) {
        // loadLabel falls back to the package name when the app declares no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
