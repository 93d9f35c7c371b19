/*
 * Wraps the private "app_prefs" SharedPreferences and picks the long or boolean accessor from the
 * runtime class of the default or value. Anything that is not a Long is cast to Boolean, so an
 * Integer or String throws ClassCastException.
 */
package com.jm.ads;

import android.content.Context;
import android.content.SharedPreferences;

// The app's own settings (numbers and flags), read and written by the type of their value.
public final class PrefUtils {
    private static final String NAME = "app_prefs";

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return prefs.getBoolean(key, (Boolean) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putBoolean(key, (Boolean) value);
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after already sees the new value.
        editor.apply();
    }
}
