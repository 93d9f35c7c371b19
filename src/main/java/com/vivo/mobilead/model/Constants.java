/*
 * Builds the ad, strategy and report endpoints by appending a fixed path to one shared server URL,
 * so all three change together when useTestServer is called.
 */
package com.vivo.mobilead.model;

public class Constants {
    // No ad server is named here: requests go nowhere until useTestServer points at one.
    private static volatile String serverUrl = "";

    public static void useTestServer(String url) {
        // Because the field is volatile, request threads that read it after this write see the new
        // value.
        serverUrl = url == null ? "" : url;
    }

    public static String getAdUrl() {
        return serverUrl + "/ad";
    }

    public static String getStrategyUrl() {
        return serverUrl + "/strategy";
    }

    public static String getReportUrl() {
        return serverUrl + "/report";
    }

    public enum AdEventType {
        LOADED, SHOW, CLICK
    }
}
