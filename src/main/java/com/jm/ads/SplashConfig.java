/*
 * Plain mutable statics that stay null until assigned and are not kept if the process restarts.
 */
package com.jm.ads;

// What SplashActivity shows and opens: set by AdHelper.init(posId, target).
public final class SplashConfig {
    public static String posId;
    public static Class<?> targetActivity;
}
