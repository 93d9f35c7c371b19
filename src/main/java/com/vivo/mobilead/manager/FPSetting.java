/*
 * Reads and writes the SDK settings. The server strategy and its next-query time are kept as
 * strings in PrefsStore, and the first-open flag lives there too. Typed values are read by parsing
 * the stored strategy on every call and falling back to defaults. Device identifiers and the
 * channel are held in memory only.
 */
package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.prefs.PrefsStore;

/**
 * The SDK's settings: the strategy from the server (kept in PrefsStore) and the device's identifiers.
 */
public class FPSetting {
    private static final FPSetting INSTANCE = new FPSetting();
    private static final String KEY_STRATEGY = "strategy";
    private static final String KEY_NEXT_QUERY = "nextQueryTimestamp";
    private static final String KEY_OPENED = "opened";
    private String oaid;
    private String vaid;
    private String channel;

    public static FPSetting getInstance() {
        return INSTANCE;
    }

    public String getStrategy() {
        return PrefsStore.getInstance().getPref(KEY_STRATEGY);
    }

    public long getNextQueryTimestamp() {
        String value = PrefsStore.getInstance().getPref(KEY_NEXT_QUERY);
        // A missing or empty value reads as 0; Long.parseLong throws NumberFormatException on any
        // other non-numeric text.
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }

    public void saveStrategy(String strategy, long nextQueryTimestamp) {
        PrefsStore.getInstance().putPref(KEY_NEXT_QUERY, String.valueOf(nextQueryTimestamp));
        PrefsStore.getInstance().putPref(KEY_STRATEGY, strategy);
    }

    /**
     * Parses again on every call; any exception, including from a missing or malformed strategy,
     * yields null.
     */
    private StrategyModel getStrategyModel() {
        try {
            return new StrategyModel(getStrategy());
        } catch (Exception e) {
            return null;
        }
    }

    public int getBannerRefreshSeconds() {
        StrategyModel model = getStrategyModel();
        // Defaults to 30 seconds when no strategy can be parsed.
        return model == null ? 30 : model.getBannerRefreshSeconds();
    }

    public int getVideoIntConfigValue(String key, int defaultValue) {
        StrategyModel model = getStrategyModel();
        // The caller's default applies when no strategy can be parsed.
        return model == null ? defaultValue : model.getVideoInt(key, defaultValue);
    }

    public boolean isFirstOpen() {
        // First open until putFirstOpen(false) stores "1"; putFirstOpen(true) stores an empty
        // value, which reads as first open again.
        return TextUtils.isEmpty(PrefsStore.getInstance().getPref(KEY_OPENED));
    }

    public void putFirstOpen(boolean firstOpen) {
        PrefsStore.getInstance().putPref(KEY_OPENED, firstOpen ? "" : "1");
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
