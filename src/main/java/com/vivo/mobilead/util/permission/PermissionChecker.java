/*
 * Checks the running app's own manifest. Every name in RequiredPermissions must be requested, or
 * an IllegalStateException naming that permission is thrown; a permission that is requested but
 * not granted only produces a log line. The activity check resolves an explicit intent for a class
 * in the app's own package.
 */
package com.vivo.mobilead.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.VADLog;

public class PermissionChecker {

    private static String logTag = StringCipher.decode("", "");

    public static void checkRequiredPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Stops at the first permission that is not requested, so later entries are neither
        // checked nor logged.
        for (String permissionName : RequiredPermissions.permissionNames) {
            if (!hasRequestedPermission(permissionName, context)) {
                String errorMsg = StringCipher.decode("", "");
                VADLog.i(logTag, errorMsg);
                throw new IllegalStateException(
                        StringCipher.decode("", "") + permissionName + StringCipher.decode("", ""));
            }

            // Declared but not granted at runtime: only logged
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 this runtime check is skipped entirely.
                if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permissionName, packageName)) {
                    String warnMsg = StringCipher.decode("", "") + permissionName;
                    VADLog.i(logTag, warnMsg);
                }
            }
        }
    }

    public static boolean checkActivityDeclared(Context context, String activityName) {
        Intent mIntent = new Intent();
        PackageManager mPackageManager = context.getPackageManager();
        mIntent.setClassName(context.getPackageName(), activityName);
        // resolveActivity returns null when no activity with that class name is declared for the
        // package, and that case becomes an exception.
        ResolveInfo resolveInfo = mPackageManager.resolveActivity(mIntent, 0);
        if (null == resolveInfo) {
            String errorMsg = activityName + StringCipher.decode("", "");
            throw new IllegalStateException(
                    StringCipher.decode("", "") + activityName + StringCipher.decode("", ""));
        }
        return true;
    }

    /**
     * Lists the app's requested permissions and compares them by exact string equality; any
     * failure, such as an unknown package, is printed and reported as false.
     */
    public static boolean hasRequestedPermission(String name, Context context) {
        try {
            PackageInfo requestedInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            // requestedPermissions is null when the manifest requests none, which yields false.
            if (requestedInfo.requestedPermissions != null) {
                for (String requestedPermission : requestedInfo.requestedPermissions) {
                    if (requestedPermission.equals(name)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
