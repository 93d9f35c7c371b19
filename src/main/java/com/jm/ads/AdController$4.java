package com.jm.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdController$4 implements NativeBridge.StringCallback {
    final AdController adController;
    final AdEventListener eventListener;
    final String defaultConfig;
    final Activity hostActivity;
    final ViewGroup hostContainer;

    public AdController$4(AdController controller, AdEventListener listener, String defaultConfig, Activity activity, ViewGroup container) {
        this.adController = controller;
        this.eventListener = listener;
        this.defaultConfig = defaultConfig;
        this.hostActivity = activity;
        this.hostContainer = container;
    }

    @Override
    public final void onResult(String respStr) {
        try {
            if (TextUtils.isEmpty(respStr)) {
                if (this.eventListener != null) {
                    this.eventListener.onEvent(3);
                }
                return;
            }
            JSONObject json = new JSONObject(respStr);
            int finalAdSwitch = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int closeButtonFlag = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int defaultAdFrequency = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int splashDisplayMinutes = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int defaultAdMaxCount = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            String multiLayer = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int multiAdType = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 0);
            int videoDurationThreshold = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 0);
            String rewardTag = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), "");
            int autoClose = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 1);
            this.adController.adFrequency = defaultAdFrequency;
            this.adController.adMaxCount = defaultAdMaxCount;
            String adSourceStr = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            if (TextUtils.isEmpty(adSourceStr)) {
                adSourceStr = this.defaultConfig;
            }
            if (!TextUtils.isEmpty(adSourceStr)) {
                if (TextUtils.isEmpty(this.adController.rewardConfig.source) || !this.adController.rewardConfig.source.equals(adSourceStr)) {
                    List<RotatingList.Entry> joinToArrayList = new ArrayList<>();
                    String[] sp1 = adSourceStr.split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    if (sp1 != null && sp1.length > 0) {
                        int ii = 0;
                        int length = sp1.length;
                        while (ii < length) {
                            String sp2[] = sp1[ii].split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                            RotatingList.Entry t = new RotatingList.Entry(sp2[0], Integer.valueOf(sp2[1]).intValue());
                            joinToArrayList.add(t);
                            ii++;
                        }
                        if (joinToArrayList.size() > 0) {
                            this.adController.rewardConfig.source = adSourceStr;
                            this.adController.rewardConfig.load(joinToArrayList);
                        }
                    }
                }
                RotatingList.Entry rotatingObject = this.adController.rewardConfig.next();
                if (finalAdSwitch == 0 || rotatingObject == null) {
                    if (this.eventListener != null) {
                        this.eventListener.onEvent(7);
                    }
                    return;
                }
                this.adController.destroyAds();
                if (rotatingObject.priority == 1) {
                    AdController controller = this.adController;
                    Activity all_act = this.hostActivity;
                    String adsId = rotatingObject.adId;
                    boolean isShowCloseBtn = closeButtonFlag == 1;
                    boolean isCloseAuto = true;
                    if (autoClose != 1) {
                        isCloseAuto = false;
                    }
                    ViewGroup viewGroupAll = this.hostContainer;
                    AdEventListener controllerCall = this.eventListener;

                    int idd_name = ResourceUtil.findResourceId(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_icon = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_des = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_img = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_lgo = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_bun = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_tag = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    int idd_close = ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                    ResourceUtil.findResourceIdAlt(all_act, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));

                    // Use a prepared container when the host is not active or neither flag is set
                    if (!AppLaunchHelper.isActive(all_act) || !isShowCloseBtn && !isCloseAuto) {
                        viewGroupAll = controller.prepareContainer(all_act, viewGroupAll);
                    }
                    viewGroupAll.setVisibility(0);
                    AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                    AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                    NativeAdParams nativeAdParams = new NativeAdParams.Builder(adsId).build();
                    new VivoNativeAd(all_act, nativeAdParams, new NativeFeedLoadCallback(controller, controllerCall, all_act, adsId, isShowCloseBtn, idd_name, viewGroupAll, idd_icon, idd_des, idd_img, idd_lgo, idd_bun, idd_close, idd_tag, rewardTag, videoDurationThreshold)).loadAd();
                    return;
                } else if (rotatingObject.priority == 0) {
                    AdController controller2 = this.adController;
                    Activity all_act2 = this.hostActivity;
                    String adsId2 = rotatingObject.adId;
                    boolean isShowCloseBtn2 = closeButtonFlag == 1;
                    boolean isCloseAuto2 = autoClose == 1;
                    ViewGroup viewGroupAll2 = this.hostContainer;
                    AdEventListener controllerCall2 = this.eventListener;

                    controller2.destroyAds();
                    if (!AppLaunchHelper.isActive(all_act2) || !isShowCloseBtn2 && !isCloseAuto2) {
                        viewGroupAll2 = controller2.prepareContainer(all_act2, viewGroupAll2);
                    }
                    viewGroupAll2.setVisibility(8);
                    BannerAdParams.Builder bannerBuilder = new BannerAdParams.Builder(adsId2);
                    bannerBuilder.setRefreshIntervalSeconds(120);
                    BannerAdParams bannerAdParams = bannerBuilder.build();
                    controller2.bannerAd = new VivoBannerAd(all_act2, bannerAdParams, new AdController$9(controller2, controllerCall2, all_act2, isShowCloseBtn2, adsId2, viewGroupAll2));
                    controller2.bannerView = controller2.bannerAd.getAdView();
                    if (controller2.bannerView != null) {
                        viewGroupAll2.addView(controller2.bannerView);
                        return;
                    }
                    return;
                } else if (this.adController.clickEnabled) {
                    if (rotatingObject.priority == 3 || rotatingObject.priority == 2 || rotatingObject.priority == 4) {
                        this.adController.loadVideoAd(this.hostActivity, this.eventListener, rotatingObject.adId + AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")) + rotatingObject.priority);
                        return;
                    } else {
                        AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                        AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                        return;
                    }
                } else {
                    AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                    AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                    return;
                }
            } else if (this.eventListener != null) {
                this.eventListener.onEvent(3);
            }
        } catch (JSONException | IndexOutOfBoundsException | NumberFormatException e) {
            // a broken reply or source entry: the slot gets no ad
            if (this.eventListener != null) {
                this.eventListener.onEvent(3);
            }
        } catch (Throwable th) {
        }
    }
}
