/*
 * Shows a splash ad over the foreground activity when the app returns from the background. init
 * stores the position and orientation each splash uses, and showHotSplash closes any previous
 * splash before it builds and loads a new one. The splash closes itself when it is dismissed or
 * when no ad is available.
 */
package com.vivo.mobilead.manager;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.listener.ActivityListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

/**
 * The hot splash: a splash ad over the app's activity when the app comes back to the front.
 */
public class SplashLoader {
    private static final SplashLoader INSTANCE = new SplashLoader();
    /**
     * Set by init, which must run before showHotSplash.
     */
    private String positionId;
    private int orientation;
    /**
     * Stored only; nothing here reads it.
     */
    private ActivityListener activityListener;
    private VivoSplashAd splashAd;

    public static SplashLoader getInstance() {
        return INSTANCE;
    }

    public void init(String positionId, int orientation) {
        this.positionId = positionId;
        this.orientation = orientation;
    }

    public void setActivityListener(ActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public void showHotSplash(Activity activity) {
        // Closes any earlier splash first, so only one is held at a time.
        if (splashAd != null) {
            splashAd.close();
        }
        SplashAdParams.Builder builder = new SplashAdParams.Builder(positionId);
        builder.setSplashOrientation(orientation);
        splashAd = new VivoSplashAd(activity, new SplashAdListener() {
            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADDismissed() {
                // Each callback uses the field as it is when the callback runs.
                splashAd.close();
            }

            @Override
            public void onNoAD(AdError error) {
                splashAd.close();
            }
        }, builder.build());
        // Loading starts only after the listener and params are in place.
        splashAd.loadAd();
    }
}
