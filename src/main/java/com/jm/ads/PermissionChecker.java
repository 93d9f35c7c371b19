package com.jm.ads;

import android.content.Context;
import android.os.Process;

public class PermissionChecker {

    public static int checkPermission(final Context context, final String s) {
        if (s != null) {
            return context.checkPermission(s, Process.myPid(), Process.myUid());
        }
        throw new IllegalArgumentException(StringCipher.decrypt("", ""));
    }
}
