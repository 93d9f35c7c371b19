/*
 * Converts between a map and its JSON text: encode wraps the map in a JSONObject, and decode
 * builds a new HashMap of strings.
 */
package com.vivo.unionsdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// A string map as stored text (JSON), and back; null for nothing or unreadable text.
public final class MapCodec {

    public static String encode(Map map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    public static Map decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSON null stays a null value instead of the text "null"; any other value,
                // numbers included, becomes its string form through optString, so {"a":1} decodes
                // to a -> "1".
                map.put(key, json.isNull(key) ? null : json.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
