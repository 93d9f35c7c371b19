/*
 * Callbacks from VivoNativeAd: onADLoaded gets a one-element list, onNoAD gets any fetch or
 * material error, and onClick fires on each click on a registered view.
 */
package com.vivo.mobilead.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * What a native ad tells the app, which lays the ad out itself.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);
}
