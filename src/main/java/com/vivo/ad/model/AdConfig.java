/*
 * Reads the banner and interstitial style numbers from an ad's config object; missing keys give 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdConfig {
    private int bannerStyle;
    private int interstitialStyle;

    public AdConfig(JSONObject json) {
        bannerStyle = json.optInt("bannerStyle");
        interstitialStyle = json.optInt("interstitialStyle");
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }
}
