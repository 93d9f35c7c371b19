/*
 * Loads one native ad. loadAd starts BaseAd's fetch, and fetchADSuccess loads the first item's
 * material; only when that succeeds is the load reported and the app given a NativeResponse. Every
 * failure, including an empty result, goes through fetchADFailure, so it is reported before
 * onNoAD. NativeResponse calls back into onShown and onClicked, which use the item's mark flags so
 * that the show and the third-party click event go out once per item.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.DeviceInfo;

import java.util.Collections;
import java.util.List;

/**
 * A native ad: fetched and its material loaded here, laid out by the app through NativeResponse.
 */
public class VivoNativeAd extends BaseAd {
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params.getPositionId());
        this.listener = listener;
    }

    public void loadAd() {
        fetchAd(getAdType());
    }

    @Override
    public void fetchADSuccess(List<ADItemData> items) {
        // An empty or null list is reported as error 108 through the same failure path.
        if (items == null || items.isEmpty()) {
            fetchADFailure(new AdError(108, "no ad"));
            return;
        }
        // Only the first item is used; any others are dropped.
        final ADItemData item = items.get(0);
        fetchADMaterial(item, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.LOADED);
                reportAdRequestSuccess(itemData);
                listener.onADLoaded(Collections.singletonList(new NativeResponse(VivoNativeAd.this, itemData)));
            }

            @Override
            public void onFail(AdError error, long duration) {
                fetchADFailure(translateMDLoadAdError(item, error));
            }
        });
    }

    @Override
    public void fetchADFailure(AdError error) {
        reportAdRequestFailed(error);
        listener.onNoAD(error);
    }

    void onShown(ADItemData item, View view) {
        // The flag makes repeated registerView calls on the same item report the show once.
        if (!item.getADMarkInfo().isReportShow()) {
            item.getADMarkInfo().setReportShow(true);
            int[] leftTop = DeviceInfo.getLeftTop(view);
            int[] rightBottom = DeviceInfo.getRightBottom(view);
            reportAdShow(item, leftTop[0], leftTop[1], rightBottom[0], rightBottom[1]);
            reportAdThirdPartyEvent(item, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                    leftTop[0], leftTop[1], rightBottom[0], rightBottom[1]);
        }
    }

    void onClicked(NativeResponse response, ADItemData item, View view) {
        // The click is handled and reported on every tap; only the third-party event below is
        // limited to once per item.
        dealClick(item, false);
        reportAdClick(item, false, -999, -999, -999, -999);
        if (!item.getADMarkInfo().isReportClick()) {
            item.getADMarkInfo().setReportClick(true);
            reportAdThirdPartyEvent(item, Constants.AdEventType.CLICK);
        }
        listener.onClick(response);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        // The report type is the ad type as text, "5".
        return String.valueOf(getAdType());
    }
}
