package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.jm.ads.StringCipher;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdActionButton;
import com.vivo.ad.view.ClickListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAdImpl extends InterstitialAdBase {

    private List<ADItemData> adQueue = Collections.synchronizedList(new ArrayList<ADItemData>());
    private InterstitialDialog dialog;
    private Activity activity;

    public InterstitialAdImpl(Activity activity, InterstitialAdParams params,
            InterstitialAdListener listener) {
        super(activity, params, listener);
        this.activity = activity;
    }

    @Override
    public void load() {
        resetErrorFlag();
        fetchAd(4);
    }

    @Override
    public void show() {

        if(dialog != null && dialog.isShowing()) {
            VOpenLog.e(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""));
            return;
        }

        if (adQueue.size() == 0) {
            VADLog.e(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""));
            return;
        }

        currentAd = adQueue.remove(0);
        AdMaterial adMaterial = currentAd.getAdMaterial();
        InterstitialMaterial material = new InterstitialMaterial();
        material.setTitle(getFitString(adMaterial.getTitle(), 8));
        material.setDesc(getFitString(adMaterial.getDesc(), 15));
        material.setAppAd(currentAd.isAppAd());
        material.setRpkAd(currentAd.isRpkAd());
        material.setAdStyle(currentAd.getAdStyle());
        material.setTag(currentAd.getTag());
        material.setAdLogo(currentAd.getAdLogo());
        material.setAdText(currentAd.getAdText());
        Deeplink normalDp = currentAd.getNormalDeeplink();
        Deeplink rpkDeeplink = currentAd.getRpkDeeplink();
        material.setNormalDeeplinkAvailable(normalDp != null && 1 == normalDp.getStatus());
        material.setRpkDeeplinkAvailable(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
        material.setMaterialType(currentAd.getMaterialType());
        Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));
        if (bitmap == null) {
            fetchADFailure(new AdError(105,
                    StringCipher.decrypt("", ""), currentAd.getRequestID()));
            return;
        }
        // 应用或快应用广告且素材类型为 20 时作为图标，否则作为图片
        if((currentAd.isAppAd() || currentAd.isRpkAd()) && currentAd.getMaterialType() == 20 ) {
            material.setIcon(bitmap);
        } else {
            material.setImage(bitmap);
        }

        NormalAppInfo appInfo = currentAd.getNormalAppInfo();
        dialog = new InterstitialDialog(mContext, appInfo, material, new ClickListener() {
            @Override
            public void onClick(View view, int width, int height, int downX, int downY, boolean isLegacyDownloadPanelVisible) {
                VADLog.d(StringCipher.decrypt("", ""),
                        StringCipher.decrypt("", "") + downX + " " + downY + " " + width + " " + height);
                reportClick(currentAd, width, height, downX, downY, view instanceof AdActionButton);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VADLog.d(StringCipher.decrypt("", ""),
                        StringCipher.decrypt("", ""));
                handleClose();
            }
        });

        dialog.setDialogListener(new InterstitialDialog.InterstitialDialogListener() {
            @Override
            public void onShown(DialogInterface dialog, int left, int top, int right, int bottom) {
                reportShow(currentAd, left, top, right, bottom);
                notifyShown();
            }
        });

        AdConfig config = currentAd.getAdConfig();
        if (config != null && dialog !=null) {
            dialog.setInterstitialStyle(config.getInterstitialStyle());
        }

        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void fetchADFailure(final AdError error) {
        if (adQueue != null && adQueue.size() > 0) {
            notifyLoaded();
        } else {
            reportAdRequestFailed(error);
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    reportError(error);
                }
            });
        }
    }


    @Override
    public void fetchADSuccess(List<ADItemData> items) {
        VADLog.i(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", ""));
        if (items == null || items.size() == 0) {
            AdError error = new AdError(108,
                    StringCipher.decrypt("", ""));
            fetchADFailure(error);
            return;
        }
        final ADItemData item = items.get(0);
        fetchADMaterial(item, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                adQueue.add(itemData);
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.LOADED);
                reportAdRequestSuccess(itemData);
                notifyLoaded();
            }

            @Override
            public void onFail(AdError error, long duration) {
                error = translateMDLoadAdError(item, error);
                fetchADFailure(error);
            }
        });
        VADLog.i(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + !TextUtils.isEmpty(item.getAdLogo()));
        //fetch ad logo
        if (!TextUtils.isEmpty(item.getAdLogo())) {
            fetchADMarkLogo(item, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onSuccess() {
                    VADLog.i(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", ""));

                }

                @Override
                public void onFail(AdError error) {
                    VADLog.i(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("",
                            "") + error.getErrorCode());
                    VADLog.i(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("",
                            "") + error.getErrorMsg());

                }
            });
        }
    }

    @Override
    public int getAdType() {
        return 4;
    }

}
