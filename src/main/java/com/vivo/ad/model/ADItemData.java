/*
 * Parses one ad's JSON object in the constructor and exposes it read-only, apart from the report
 * flags in ADMarkInfo. Plain values use opt reads, so absent keys give empty strings or 0. Nested
 * app, deeplink, rpkDeeplink and config objects become null when absent, and those nulls decide
 * isAppAd and isRpkAd. Monitor URLs stay as raw JSON and become a list per event only on request.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server answers it.
 */
public class ADItemData {
    private String adId;
    private String positionId;
    private String requestID;
    private int adStyle;
    private int materialType;
    private String adLogo;
    private String adText;
    private String tag;
    private String linkUrl;
    private AdMaterial adMaterial;
    private NormalAppInfo normalAppInfo;
    private Deeplink normalDeeplink;
    private Deeplink rpkDeeplink;
    private AdConfig adConfig;
    private JSONObject monitors;
    /**
     * Created with the ad, so getADMarkInfo never returns null; every flag starts false.
     */
    private ADMarkInfo markInfo = new ADMarkInfo();

    public ADItemData(JSONObject json) {
        // optString never returns null, so these string getters never do.
        adId = json.optString("adId");
        positionId = json.optString("positionId");
        // The key is requestId, kept as requestID.
        requestID = json.optString("requestId");
        adStyle = json.optInt("adStyle");
        materialType = json.optInt("materialType");
        adLogo = json.optString("adLogo");
        adText = json.optString("adText");
        tag = json.optString("tag");
        linkUrl = json.optString("linkUrl");
        // AdMaterial reads title, desc and imageUrls from this same top-level object.
        adMaterial = new AdMaterial(json);
        JSONObject app = json.optJSONObject("app");
        // A missing or non-object value leaves the field null.
        normalAppInfo = app == null ? null : new NormalAppInfo(app);
        JSONObject deeplink = json.optJSONObject("deeplink");
        normalDeeplink = deeplink == null ? null : new Deeplink(deeplink);
        JSONObject rpk = json.optJSONObject("rpkDeeplink");
        rpkDeeplink = rpk == null ? null : new Deeplink(rpk);
        JSONObject config = json.optJSONObject("config");
        adConfig = config == null ? null : new AdConfig(config);
        // May stay null; getMonitorUrls handles that case.
        monitors = json.optJSONObject("monitors");
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestID() {
        return requestID;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public String getTag() {
        return tag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * True exactly when the app object was present.
     */
    public boolean isAppAd() {
        return normalAppInfo != null;
    }

    public boolean isRpkAd() {
        return rpkDeeplink != null;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public Deeplink getNormalDeeplink() {
        return normalDeeplink;
    }

    public Deeplink getRpkDeeplink() {
        return rpkDeeplink;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Third-party tracking addresses of one event (SHOW, CLICK, LOADED).
     */
    public List<String> getMonitorUrls(String event) {
        List<String> urls = new ArrayList<>();
        // Gives a new list on each call; e.g. monitors {"SHOW":["a","b"]} yields [a, b] for SHOW,
        // and an empty list for CLICK or when monitors is absent.
        JSONArray array = monitors == null ? null : monitors.optJSONArray(event);
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        return urls;
    }

    public ADMarkInfo getADMarkInfo() {
        return markInfo;
    }

    /**
     * What has already been reported for this ad.
     */
    public static class ADMarkInfo {
        /**
         * These flags only record; nothing here stops a second report.
         */
        private boolean reportShow;
        private boolean reportClick;
        private boolean reportClose;

        public boolean isReportShow() {
            return reportShow;
        }

        public void setReportShow(boolean reportShow) {
            this.reportShow = reportShow;
        }

        public boolean isReportClick() {
            return reportClick;
        }

        public void setReportClick(boolean reportClick) {
            this.reportClick = reportClick;
        }

        public boolean isReportClose() {
            return reportClose;
        }

        public void setReportClose(boolean reportClose) {
            this.reportClose = reportClose;
        }
    }
}
