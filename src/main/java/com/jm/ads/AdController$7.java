package com.jm.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdController$7 implements NativeBridge.StringCallback {
    final AdController adController;
    final AdEventListener eventListener;
    final String defaultConfig;
    final Activity hostActivity;

    public AdController$7(AdController controller, AdEventListener listener, String defaultConfig, Activity activity) {
        this.adController = controller;
        this.eventListener = listener;
        this.defaultConfig = defaultConfig;
        this.hostActivity = activity;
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
            int adSwitch = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int closeBtnEnabled = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int videoTime = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int videoAdTimeOut = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int videoBtnSec = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int bannerAdMaxCount = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int bannerAdCountSec = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            String bannerAdCloseSec = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int bannerAdCloseVal = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 1);
            String adSource = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            int ignoreDesc = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 0);
            int videoDurationThreshold = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 0);
            String multiLayer = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), "");
            if (TextUtils.isEmpty(adSource)) {
                adSource = this.defaultConfig;
            }
            this.adController.adFrequency = videoAdTimeOut;
            this.adController.adMaxCount = bannerAdMaxCount;
            if (!TextUtils.isEmpty(adSource)) {
                if (TextUtils.isEmpty(this.adController.feedConfig.source) || !this.adController.feedConfig.source.equals(adSource)) {
                    List<RotatingList.Entry> joinToArrayList = new ArrayList<>();
                    String[] sp1 = adSource.split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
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
                            this.adController.feedConfig.source = adSource;
                            this.adController.feedConfig.load(joinToArrayList);
                        }
                    }
                }

                RotatingList.Entry rotatingObject = this.adController.feedConfig.next();
                if (adSwitch == 0 || rotatingObject == null) {
                    if (this.eventListener != null) {
                        this.eventListener.onEvent(7);
                    }
                    return;
                }
                this.adController.dismissAds();
                if (rotatingObject.priority == 2) {
                    this.adController.loadFeedAd(this.hostActivity, rotatingObject.adId, closeBtnEnabled == 1, false, this.eventListener);
                    return;
                } else {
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
