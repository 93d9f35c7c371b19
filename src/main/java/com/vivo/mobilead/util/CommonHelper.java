/*
 * Answers two yes/no checks. It asks the package manager whether a package is installed, and it
 * checks whether a view is actually on screen.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

public class CommonHelper {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isViewVisible(Context context, View view) {
        // isShown needs the view and its ancestors to be visible and attached;
        // getGlobalVisibleRect is false when the view is fully clipped.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
