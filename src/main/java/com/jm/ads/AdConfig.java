package com.jm.ads;

// The ad layer's settings. The first commit hides the address of the ad config like its other strings and
// gives none, so it stays empty: NativeBridge then hands every config callback no text.
public final class AdConfig {
    static String configUrl;

    public static void init() {
        configUrl = "";
    }
}
