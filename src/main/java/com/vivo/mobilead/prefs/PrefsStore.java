package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VADLog;

/**
 * 偏好设置存储
 */
public class PrefsStore {
    private static volatile PrefsStore INSTANCE;
    private volatile Object lock = new Object();
    private final String prefsName = StringCipher.decode("", "");
    private SharedPreferences prefs;
    private String logTag = StringCipher.decode("", "");

    private PrefsStore() {
        if (prefs == null) {
            synchronized (lock) {
                if (prefs == null) {
                    prefs = VivoAdManager.getInstance().getCtx().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static PrefsStore getInstance() {
        if (INSTANCE == null) {
            synchronized (PrefsStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PrefsStore();
                }
            }
        }
        return INSTANCE;
    }

    public String getPref(String key) {
        return prefs.getString(key, "");
    }

    public void putPref(String key, String value) {
        prefs.edit().putString(key, value).commit();
        VADLog.w(logTag, StringCipher.decode("", "") + key + StringCipher.decode("", "") );
    }

    public void clearPendingKey() {
        String key = prefs.getString(StringCipher.decode("", ""), "");
        if (!TextUtils.isEmpty(key)) {
            prefs.edit().putString(StringCipher.decode("", ""), "").commit();
            VADLog.w(logTag, StringCipher.decode("", ""));
        }
    }
}
