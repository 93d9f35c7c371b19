/*
 * Makes blocking HTTP GETs to the ad server. get fetches a whole body, requestAds turns the ad
 * response into ADItemData, and StrategyRequest fetches the strategy, stores it and hands it on.
 * The callbacks for strategy, material and logo loading are declared here as listener interfaces.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's requests to the ad server.
 */
public class RequestTaskUtil {
    private static final String TAG = "RequestTaskUtil";

    /**
     * Blocks the calling thread; connecting and reading may each wait up to 5 seconds.
     */
    public static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200 becomes an IOException naming the status and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until the end of the stream, so the whole body is held in
                // memory.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * Asks the ad server for the ads of a position.
     */
    public static List<ADItemData> requestAds(String positionId, int adType, String extra) throws Exception {
        // extra is appended without encoding, so it must carry its own "&". For a splash ad with
        // pos "p1" the URL ends "...&type=2&appId=...&channel=...&orientation=1".
        String url = Constants.getAdUrl() + "?pos=" + Uri.encode(positionId) + "&type=" + adType
                + "&appId=" + Uri.encode(VivoAdManager.getInstance().getVivoAppID())
                + "&channel=" + Uri.encode(FPSetting.getInstance().getChannel()) + extra;
        JSONObject json = new JSONObject(new String(get(url), "UTF-8"));
        // A missing code reads as -1, so only an explicit 0 counts as success.
        if (json.optInt("code", -1) != 0) {
            throw new IOException("code " + json.optInt("code", -1));
        }
        List<ADItemData> items = new ArrayList<>();
        JSONArray ads = json.optJSONArray("ads");
        // A missing "ads" array yields an empty list rather than an error.
        for (int i = 0; ads != null && i < ads.length(); i++) {
            items.add(new ADItemData(ads.getJSONObject(i)));
        }
        return items;
    }

    public static class StrategyRequest implements Runnable {
        private final String appId;
        private final ADStrategyListener listener;

        public StrategyRequest(String appId, ADStrategyListener listener) {
            this.appId = appId;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                String text = new String(get(Constants.getStrategyUrl() + "?appId=" + Uri.encode(appId)), "UTF-8");
                StrategyModel model = new StrategyModel(text);
                // The expiry is now plus the interval, e.g. intervalSeconds 600 adds 600,000 ms;
                // it is saved before the listener runs.
                FPSetting.getInstance().saveStrategy(text, System.currentTimeMillis() + model.getIntervalMillis());
                listener.onGet(model);
            } catch (Exception e) {
                VADLog.w(TAG, "strategy request failed: " + e);
                listener.onFail(402, String.valueOf(e.getMessage()));
            }
        }
    }

    public interface ADStrategyListener {
        void onGet(StrategyModel model);

        void onFail(int errorCode, String errorMsg);
    }

    public interface ADMaterialsLoadListener {
        void onSuccess(ADItemData itemData);

        void onFail(AdError error, long duration);
    }

    public interface ADMarkLogoLoadListener {
        void onSuccess();

        void onFail(AdError error);
    }
}
