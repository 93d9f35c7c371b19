/*
 * Wraps the private "union_sdk" preferences file with getters and setters for three keys; every
 * write uses apply, so it is saved in the background while a read right after already sees it.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's stored values (per context): the pending order, the session id (uuid) and the app's channel.
public final class PrefsStore {

    private static final String KEY_ORDER = "order_info";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_CHANNEL = "channel";

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        // A new wrapper on each call; the values live in the preferences file, so separate
        // instances see the same data.
        return new PrefsStore(context);
    }

    public String getOrderInfo() {
        return prefs.getString(KEY_ORDER, null);
    }

    public void saveOrderInfo(String orderInfo) {
        prefs.edit().putString(KEY_ORDER, orderInfo).apply();
    }

    public void clearOrderInfo() {
        prefs.edit().remove(KEY_ORDER).apply();
    }

    public String getSessionId() {
        // The session id is the uuid key, so it changes whenever setUuid writes a new one and is
        // null before the first write.
        return getUuid();
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public void setChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }
}
