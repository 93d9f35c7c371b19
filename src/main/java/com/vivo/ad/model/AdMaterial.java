/*
 * Reads an ad's title, description and image URLs from a JSON object; absent keys give empty
 * strings and an empty list.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {
    private String title;
    private String desc;
    /**
     * Never null; getImageUrls hands out this same list, so callers' changes show here.
     */
    private List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        title = json.optString("title");
        desc = json.optString("desc");
        JSONArray urls = json.optJSONArray("imageUrls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Same value as getDesc.
     */
    public String getDescription() {
        return desc;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
