package com.jm.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.model.AdError;

// The banner's listener: the banner's container shows once an ad is ready; its events go to the caller.
public final class AdController$9 implements BannerAdListener {
    final AdController adController;
    final AdEventListener eventListener;
    final Activity hostActivity;
    final boolean showCloseButton;
    final String adId;
    final ViewGroup container;

    public AdController$9(AdController controller, AdEventListener listener, Activity activity, boolean showCloseButton,
                          String adId, ViewGroup container) {
        this.adController = controller;
        this.eventListener = listener;
        this.hostActivity = activity;
        this.showCloseButton = showCloseButton;
        this.adId = adId;
        this.container = container;
    }

    @Override
    public void onAdReady() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdShow() {
        adController.reportEvent(hostActivity, adId, "", "banner", false, 1);
    }

    @Override
    public void onAdClick() {
        adController.reportEvent(hostActivity, adId, "", "banner", false, 4);
        if (eventListener != null) {
            eventListener.onEvent(1);
        }
    }

    @Override
    public void onAdClose() {
        adController.destroyAds();
        if (eventListener != null) {
            eventListener.onEvent(4);
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        adController.reportEvent(hostActivity, adId, "", "banner", false, 3, error.getErrorMsg());
        if (eventListener != null) {
            eventListener.onEvent(3);
        }
    }
}
