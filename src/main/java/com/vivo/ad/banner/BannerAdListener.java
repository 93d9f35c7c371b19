/*
 * Callbacks for a banner's ready, show, click, close and failure events.
 */
package com.vivo.ad.banner;

import com.vivo.ad.model.AdError;

/**
 * What a banner tells the app.
 */
public interface BannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
