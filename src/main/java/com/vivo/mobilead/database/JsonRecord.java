package com.vivo.mobilead.database;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRecord {
    private String key;
    private String label;
    private String value = "";
    private String extra = "";


    public JSONObject toJson() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringCipher.decrypt("", ""), key);
            jsonObject.put(StringCipher.decrypt("", ""), label);
            jsonObject.put(StringCipher.decrypt("", ""), value);
            jsonObject.put(StringCipher.decrypt("", ""), extra);
        } catch (JSONException e) {
            VADLog.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + e);
            return null;
        }
        return jsonObject;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }


    public void setKey(String key) {
        this.key = key;
    }

}
