package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.banner.BannerAdView2;

/**
 * The app's banner: a BannerAdView2 for the position.
 */
public class VivoBannerAd {
    private final BannerAdView2 adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, BannerAdListener listener) {
        adView = new BannerAdView2(activity, params, listener);
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView.destroy();
    }
}
