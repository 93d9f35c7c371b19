/*
 * Wraps the strategy JSON and reads each setting with a default, so a missing key never throws;
 * only malformed text fails, in the constructor.
 */
package com.vivo.mobilead.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK settings the ad server hands out for an app.
 */
public class StrategyModel {
    private final JSONObject json;

    public StrategyModel(String text) throws JSONException {
        json = new JSONObject(text);
    }

    public int getBannerRefreshSeconds() {
        return json.optInt("bannerRefreshSeconds", 30);
    }

    public long getIntervalMillis() {
        // The default of 3600 seconds gives 3,600,000 ms.
        return json.optLong("intervalSeconds", 3600) * 1000L;
    }

    public int getVideoInt(String key, int defaultValue) {
        JSONObject video = json.optJSONObject("video");
        // A missing "video" object and a missing key both give defaultValue.
        return video == null ? defaultValue : video.optInt(key, defaultValue);
    }
}
