/*
 * Creates a banner by building a BannerAdLayout from the activity, params and listener. It exposes
 * that layout as the view to place, and its destroy passes on to the layout.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.banner.BannerAdLayout;

/**
 * The app's banner: a BannerAdLayout for the position.
 */
public class VivoBannerAd {
    private final BannerAdLayout adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, BannerAdListener listener) {
        adView = new BannerAdLayout(activity, params, listener);
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView.destroy();
    }
}
