/*
 * Callbacks that report an interstitial's progress to the app; failures carry the details in an
 * AdError.
 */
package com.vivo.ad.interstitial;

import com.vivo.ad.model.AdError;

/**
 * What an interstitial tells the app: ready, shown, exposed (reported), clicked, closed, failed.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdExposed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
