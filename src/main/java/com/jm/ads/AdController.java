package com.jm.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

// Asks the ad config what to show in each slot (AdController$4 banner or native, $6 video or reward, $7 feed),
// then loads it. (Its callbacks are the top-level AdController$4…$9: it holds no anonymous classes.)
public final class AdController {
    private static AdController instance;

    int adFrequency;
    int adMaxCount;
    boolean clickEnabled;
    boolean adShowing;
    final RotatingList rewardConfig = new RotatingList();
    final RotatingList feedConfig = new RotatingList();
    VivoBannerAd bannerAd;
    View bannerView;
    private ViewGroup adContainer;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    void loadBanner(Activity activity, ViewGroup container, AdEventListener listener, String defaultConfig) {
        NativeBridge.request(AdConfig.configUrl, new AdController$4(this, listener, defaultConfig, activity, container));
    }

    void loadVideoAd(Activity activity, AdEventListener listener, String defaultConfig) {
        NativeBridge.request(AdConfig.configUrl, new AdController$6(this, listener, defaultConfig, activity));
    }

    void loadFeed(Activity activity, AdEventListener listener, String defaultConfig) {
        NativeBridge.request(AdConfig.configUrl, new AdController$7(this, listener, defaultConfig, activity));
    }

    void loadRewardAd(Activity activity, String adId, boolean showCloseButton, String multiLayer,
                      AdEventListener listener, int videoDurationThreshold) {
        loadNative(activity, adId, showCloseButton, listener, "Reward", videoDurationThreshold);
    }

    void loadFeedAd(Activity activity, String adId, boolean showCloseButton, boolean clickJump, AdEventListener listener) {
        loadNative(activity, adId, showCloseButton, listener, "", 0);
    }

    void requestVideoAd(Activity activity, AdEventListener listener, String adId) {
        loadNative(activity, adId, true, listener, "", 0);
    }

    // A native ad of its own, in the prepared container; a reward tag makes it a reward ad.
    private void loadNative(Activity activity, String adId, boolean showCloseButton, AdEventListener listener,
                            String rewardTag, int videoDurationThreshold) {
        ViewGroup container = prepareContainer(activity, null);
        new VivoNativeAd(activity, new NativeAdParams.Builder(adId).build(),
                new NativeFeedLoadCallback(this, listener, activity, adId, showCloseButton, 0, container,
                        0, 0, 0, 0, 0, 0, 0, rewardTag, videoDurationThreshold)).loadAd();
    }

    // A container of the ad layer's own over the bottom of the activity's content.
    ViewGroup prepareContainer(Activity activity, ViewGroup container) {
        if (adContainer == null || adContainer.getContext() != activity) {
            adContainer = new FrameLayout(activity);
            activity.addContentView(adContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        return adContainer;
    }

    void destroyAds() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    void dismissAds() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adShowing = false;
    }

    public void reportEvent(Activity activity, String posId, String adId, String type, boolean cached, int event) {
        reportEvent(activity, posId, adId, type, cached, event, "");
    }

    public void reportEvent(Activity activity, String posId, String adId, String type, boolean cached, int event,
                            String message) {
        Logger.info("AdController", "ad event " + event + " " + type + " pos " + posId + " ad " + adId
                + (cached ? " cached " : " ") + message);
    }
}
