/*
 * Validates the host app's setup: checkEnvironment runs the permission check, then the activity
 * check, then the meta-data check. Each step signals failure by throwing IllegalStateException, so
 * a later step runs only if the earlier ones passed. The shared instance is created lazily with
 * double-checked locking.
 */
package com.vivo.mobilead.util.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.VADLog;

public class EnvironmentChecker {

  /**
   * Volatile so a thread that reads a non-null reference outside the lock also sees a fully
   * constructed object.
   */
  private volatile static EnvironmentChecker instance = null;

  private EnvironmentChecker() {
  }

  public static EnvironmentChecker getInstance() {
    if (null == instance) {
      synchronized (EnvironmentChecker.class) {
        if (null == instance) {
          instance = new EnvironmentChecker();
        }
      }
    }

    return instance;
  }

  // A missing meta-data bundle surfaces as NullPointerException and is reported like a missing value
  private void checkMetaData(Context context) {
    try {
      ApplicationInfo appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = appInfo.metaData;
      // The default of 0 makes a missing key behave like an explicit zero; any value other than
      // 3700 is rejected, so 3701 takes the second branch and throws.
      int appId = metaData.getInt(StringCipher.decode("", ""), 0);
      VADLog.i(StringCipher.decode("", ""), StringCipher.decode("", "") + appId);
      if (0 == appId) {
        VADLog.i(StringCipher.decode("", ""),
            StringCipher.decode("", ""));
        throw new IllegalStateException(StringCipher.decode("", ""));
      } else if (3700 != appId) {
        VADLog.i(StringCipher.decode("", ""),
            StringCipher.decode("", ""));
        throw new IllegalStateException(StringCipher.decode("", ""));
      }

    } catch (NullPointerException e) {
      VADLog.i(StringCipher.decode("", ""), StringCipher.decode("", ""));
      throw new IllegalStateException(StringCipher.decode("", ""));
    } catch (PackageManager.NameNotFoundException e) {
      VADLog.i(StringCipher.decode("", ""), StringCipher.decode("", ""));
      throw new IllegalStateException(StringCipher.decode("", ""));
    }
  }

  public void checkEnvironment(Context context) {
    verifyPermissions(context);
    verifyActivity(context);
    checkMetaData(context);

  }

  public void verifyPermissions(Context context) {
    PermissionChecker.checkRequiredPermissions(context);
  }

  /**
   * Returns true or throws, never false, because checkActivityDeclared throws when the activity
   * does not resolve.
   */
  public boolean verifyActivity(Context context) {
    return PermissionChecker
        .checkActivityDeclared(context, StringCipher.decode("", ""));
  }

}
