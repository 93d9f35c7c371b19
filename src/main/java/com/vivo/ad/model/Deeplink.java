/*
 * Holds a deeplink URL and its status, read with opt calls so absent keys give an empty string and
 * 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class Deeplink {
    private String url;
    // 1: the link can be opened
    private int status;

    public Deeplink(JSONObject json) {
        url = json.optString("url");
        status = json.optInt("status");
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
