/*
 * Reads an app ad's package, download URL and auto-download flag from its JSON object once, at
 * construction. The getters hand them back, and the flag counts only when the caller's check also
 * asks for it.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class NormalAppInfo {
    private String appPackage;
    private String downloadUrl;
    private boolean autoDownload;

    public NormalAppInfo(JSONObject json) {
        appPackage = json.optString("package");
        downloadUrl = json.optString("downloadUrl");
        // A missing or non-boolean autoDownload key leaves this false, so isAutoDownLoad then
        // returns false whatever the caller passes.
        autoDownload = json.optBoolean("autoDownload");
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    // A click on the action button starts the download at once when the ad allows it
    public boolean isAutoDownLoad(boolean checkAutoDL) {
        return checkAutoDL && autoDownload;
    }
}
