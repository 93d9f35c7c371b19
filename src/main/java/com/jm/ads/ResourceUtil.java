/*
 * Looks up ids by name and resource type in this app's own package through
 * Resources.getIdentifier, which returns 0 when no resource has that name.
 */
package com.jm.ads;

import android.content.Context;

// Finds the app's resources by name: a layout, or a view id.
public final class ResourceUtil {
    public static int findLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int findViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
