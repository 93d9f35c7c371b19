/*
 * The getters read straight from the item's material, and the image is decoded from
 * MaterialHelper's cache. registerView hands the show, and every later click, back to
 * VivoNativeAd's onShown and onClicked.
 */
package com.vivo.mobilead.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.marterial.MaterialHelper;

/**
 * One loaded native ad: its texts and image for the app's layout; registerView reports the show and
 * makes the view clickable.
 */
public class NativeResponse {
    private final VivoNativeAd nativeAd;
    private final ADItemData item;

    NativeResponse(VivoNativeAd nativeAd, ADItemData item) {
        this.nativeAd = nativeAd;
        this.item = item;
    }

    public String getTitle() {
        return item.getAdMaterial().getTitle();
    }

    public String getDesc() {
        return item.getAdMaterial().getDesc();
    }

    public Bitmap getImage() {
        // Uses the first image URL; returns null if that image is not cached or cannot be decoded.
        return MaterialHelper.from().getBitmap(item.getAdMaterial().getImageUrls().get(0));
    }

    public String getAdText() {
        return item.getAdText();
    }

    public void registerView(View view) {
        nativeAd.onShown(item, view);
        // Replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.onClicked(NativeResponse.this, item, v);
            }
        });
    }
}
