/*
 * Holds what InterstitialDialog displays. Fields are package-private so the dialog reads them
 * directly, while code elsewhere fills them through the setters. Nothing is validated: unset
 * strings stay null and unset flags false.
 */
package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/**
 * What the interstitial dialog shows.
 */
public class InterstitialMaterial {
    String title;
    String desc;
    boolean appAd;
    boolean rpkAd;
    /**
     * Style 6 hides the action button in the dialog.
     */
    int adStyle;
    String tag;
    String adLogo;
    String adText;
    boolean normalDeeplinkAvailable;
    boolean rpkDeeplinkAvailable;
    int materialType;
    /**
     * Shown only when image is null.
     */
    Bitmap icon;
    /**
     * A non-null image replaces the icon and becomes a clickable area.
     */
    Bitmap image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setNormalDeeplinkAvailable(boolean normalDeeplinkAvailable) {
        this.normalDeeplinkAvailable = normalDeeplinkAvailable;
    }

    public void setRpkDeeplinkAvailable(boolean rpkDeeplinkAvailable) {
        this.rpkDeeplinkAvailable = rpkDeeplinkAvailable;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
