/*
 * One check to make before touching an activity's views: it must be non-null, not finishing and
 * not destroyed.
 */
package com.jm.ads;

import android.app.Activity;

public final class AppLaunchHelper {
    // An activity that can still hold an ad view.
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
