package com.vivo.ad.interstitial;

import android.app.Activity;

import com.jm.ads.StringCipher;
import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.model.Constants;

public abstract class InterstitialAdBase extends BaseAd {

    protected InterstitialAdListener listener;
    protected ADItemData currentAd;
    private boolean errorReported = false;



    public InterstitialAdBase(Activity context, InterstitialAdParams params,
            InterstitialAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    public abstract void load();

    public abstract void show();

    protected void reportShow(ADItemData itemData, int left, int top, int right, int bottom) {
        if (listener != null) {
            if (!itemData.getADMarkInfo().isReportShow()) {
                itemData.getADMarkInfo().setReportShow(true);
                reportAdShow(itemData, left, top, right, bottom);
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                        left, top, right, bottom);
                listener.onAdExposed();
            }
        }
    }

    protected void reportClick(ADItemData itemData, int downX, int downY, int upX, int upY,
                               boolean checkAutoDL) {

        boolean isAutoDownload = false;
        if(itemData != null && itemData.getNormalAppInfo() != null) {
            isAutoDownload = itemData.getNormalAppInfo().isAutoDownLoad(checkAutoDL);
        }
        dealClick(itemData, isAutoDownload);
        if (listener != null) {
            reportAdClick(itemData, checkAutoDL, downX, downY, upX, upY);
            if(!itemData.getADMarkInfo().isReportClick()) {
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, downX, downY,
                        upX, upY, -999, -999, -999, -999);
                itemData.getADMarkInfo().setReportClick(true);
            }
            listener.onAdClick();
        }
    }

    protected void reportError(AdError error) {
        if (listener != null) {
            if (!errorReported) {
                errorReported = true;
                listener.onAdFailed(error);
            }
        }
    }

    protected void notifyLoaded() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    protected void notifyShown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    protected void handleClose() {
        resetErrorFlag();
        if (listener != null) {
            listener.onAdClose();
        }

        if (!currentAd.getADMarkInfo().isReportClose()) {
            currentAd.getADMarkInfo().setReportClose(true);
            reportAdClosed(currentAd, 6);
        }
    }

    @Override
    public String getReportAdType() {
        return StringCipher.decrypt("Vg==", "gho89uk*8");
    }


    protected void resetErrorFlag() {
        errorReported = false;
    }
}
