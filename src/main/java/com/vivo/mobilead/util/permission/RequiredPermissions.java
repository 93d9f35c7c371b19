/*
 * Holds the permission names that PermissionChecker requires the manifest to request.
 */
package com.vivo.mobilead.util.permission;

import com.jm.ads.StringCipher;

public class RequiredPermissions {

  public static final String[] permissionNames = {

      StringCipher.decode("", ""),

      StringCipher.decode("", "")
  };
}
