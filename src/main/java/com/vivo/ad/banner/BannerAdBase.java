package com.vivo.ad.banner;

import android.app.Activity;
import android.view.View;

import com.jm.ads.StringCipher;
import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.model.Constants;

public abstract class BannerAdBase extends BaseAd {
    protected BannerAdListener listener;
    private boolean errorReported = false;
    protected boolean visible = true;


    public BannerAdBase(Activity context, BannerAdParams params, BannerAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void handleClose(ADItemData itemData) {
        if(listener != null) {
            listener.onAdClose();
        }
        if(itemData != null) {
            if (!itemData.getADMarkInfo().isReportClose()) {
                reportAdClosed(itemData, 4);
                itemData.getADMarkInfo().setReportClose(true);
            }
        }
        release();
    }

    public void handleShow(ADItemData itemData, int left, int top, int right, int bottom) {
        if (listener != null && itemData != null) {
            if (!itemData.getADMarkInfo().isReportShow()) {
                itemData.getADMarkInfo().setReportShow(true);
                reportAdShow(itemData, left, top, right, bottom);
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                        left, top, right, bottom);
                listener.onAdShow();
            }
        }
    }

    public void handleClick(ADItemData itemData, int downX, int downY, int upX, int upY,
                            boolean checkAutoDL) {

        boolean isAutoDownload = false;
        if(itemData != null && itemData.getNormalAppInfo() != null) {
            isAutoDownload = itemData.getNormalAppInfo().isAutoDownLoad(checkAutoDL);
        }
        dealClick(itemData, isAutoDownload);
        if (listener != null && itemData != null) {
            reportAdClick(itemData, checkAutoDL, downX, downY, upX, upY);
            if(!itemData.getADMarkInfo().isReportClick()) {
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, downX, downY,
                        upX, upY, -999, -999, -999, -999);
                itemData.getADMarkInfo().setReportClick(true);
            }
            listener.onAdClick();
        }
    }

    public void handleError(AdError error) {
        if (listener != null) {
            if (!errorReported) {
                errorReported = true;
                listener.onAdFailed(error);
            }
        }
    }

    public abstract View getView();

    public abstract void release();


    public abstract void refresh(int refresh);

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    @Override
    public String getReportAdType() {
        return StringCipher.decrypt("VQ==", "gho89uk*8");
    }

    protected void resetErrorFlag() {
        errorReported = false;
    }
}
