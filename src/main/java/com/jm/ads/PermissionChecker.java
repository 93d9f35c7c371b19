package com.jm.ads;

import android.content.Context;
import android.os.Process;

/**
 * Checks a permission for the current process's pid and uid, and rejects a null permission with
 * IllegalArgumentException before it reaches the Context.
 */
public class PermissionChecker {

    public static int checkPermission(final Context context, final String permission) {
        if (permission != null) {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        throw new IllegalArgumentException(StringCipher.decrypt("", ""));
    }
}
