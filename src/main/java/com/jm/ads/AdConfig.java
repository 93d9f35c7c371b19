/*
 * Holds the ad config address that every AdController request hands to NativeBridge.
 */
package com.jm.ads;

// The ad layer's settings. No address of the ad config is given, so it stays empty: NativeBridge then hands
// every config callback no text.
public final class AdConfig {
    static String configUrl;

    public static void init() {
        configUrl = "";
    }
}
