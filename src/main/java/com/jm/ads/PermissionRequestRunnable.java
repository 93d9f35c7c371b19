package com.jm.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runnable that asks the package manager about each stored permission for the activity's package
 * and fills a result array in the same order as permissions. An empty array does no lookups.
 */
public final class PermissionRequestRunnable implements Runnable {

    final String[] permissions;
    final Activity activity;
    final int requestCode;

    public PermissionRequestRunnable(final String[] permissions, final Activity activity, final int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        final int[] array = new int[this.permissions.length];
        final PackageManager packageManager = this.activity.getPackageManager();
        final String packageName = this.activity.getPackageName();
        for (int length = this.permissions.length, i = 0; i < length; ++i) {
            // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED for permissions[i].
            array[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }
    }
}
