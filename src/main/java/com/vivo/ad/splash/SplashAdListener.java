/*
 * Defines the events a splash ad reports: shown, clicked, dismissed, and no ad with an AdError.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * What a splash ad tells its activity.
 */
public interface SplashAdListener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
