/*
 * Wraps a banner view in a RelativeLayout and fits the banner to the space its parent gives it.
 * The constructor derives a target height of 17/108 of the shorter screen side and the matching
 * height-to-width ratio. The pre-draw listener reads the banner style, may move the banner to the
 * top or bottom, then compares the parent's box with the targets to fill the container or report
 * error code 1. destroy must be called to remove the listener and release the banner.
 */
package com.vivo.ad.banner;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

public class BannerAdLayout extends RelativeLayout {
    private BannerAdBase adCore;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if(adCore instanceof BannerAdView bannerAd) {
                boolean isPaused = bannerAd.isPaused();
                if(BannerAdLayout.this.isShown() && !isPaused) {
                    // Marking the banner paused first makes later pre-draw passes skip this block
                    // while it stays paused, so placement is not redone on every frame.
                    bannerAd.setPaused(true);
                    // Must run before the next two calls, since both read layoutState.
                    refreshState();
                    ViewGroup parent = (ViewGroup) BannerAdLayout.this.getParent();
                    adjustPlacement(parent);
                    handleLayoutState(parent);
                }
            }
            // Returning true never cancels the current draw.
            return true;
        }
    };
    /**
     * Banner style taken by refreshState; only style 1 enables repositioning and filling.
     */
    private int layoutState = 0;
    private int targetHeight;
    private float targetRatio;

    /**
     * The shorter side keeps the targets the same in either orientation.
     */
    private int minScreenSize = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());

    public BannerAdLayout(Activity context, BannerAdParams params, BannerAdListener listener) {

        super(context, null, -1);
        // Example: a 1080 px short side gives 1080*17/108 = 170 px, and targetRatio 170/1080 ≈
        // 0.157.
        targetHeight = (int) (minScreenSize*17/108f);
        targetRatio = (float)targetHeight/minScreenSize;

        adCore = new BannerAdView(context, params, listener);
        // Only the banner's view becomes a child; adCore stays the controller for refresh,
        // visibility and release.
        addView(adCore.getView());
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void adjustPlacement(ViewGroup parent) {
        // 根据当前状态适时的调整广告位置
        if(layoutState == 1) {
            placeAd(parent);
        }
    }

    private void handleLayoutState(final ViewGroup parent) {
        // 根据当前状态更新广告内容区布局
        if(adCore instanceof BannerAdView bannerAd) {
            int state = computeLayoutState(parent);
            if(state == 1) {
                // Filling needs all three: a near-target parent, style 1 and portrait.
                if(layoutState == 1 && isPortrait()) {
                    bannerAd.fillContainer();
                }
            } else if(state == 2) {
                if(layoutState == 1) {
                    VOpenLog.e(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", ""));
                }
                // Error code 1 is reported for any style once the parent differs too much; only
                // the log depends on style 1.
                bannerAd.reportError(1);

            }
        }
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    // 返回 0：尺寸为空或与初始尺寸一致；1：保持；2：铺满
    private int computeLayoutState(ViewGroup parent) {
        // The parent's box comes from its top-left and bottom-right points; missing or too-short
        // arrays fall through to 1.
        int[] bottomRightPos = DeviceInfo.getRightBottom(parent);
        int[] topLeftPos = DeviceInfo.getLeftTop(parent);
        if(topLeftPos != null && topLeftPos.length > 1
                && bottomRightPos != null && bottomRightPos.length > 1) {
            int adWidth = Math.abs(topLeftPos[0] - bottomRightPos[0]);
            int adHeight = Math.abs(topLeftPos[1] - bottomRightPos[1]);
            if(adHeight == 0 || adWidth == 0) {
                return 0;
            }

            // 首先检查宽高比是否有显著变化
            float ratio = (float) adHeight / adWidth;
            double ratioDiff = 0.07;
            // Relative ratio change, e.g. a 1080x300 parent has ratio 0.278, and
            // |0.278-0.157|/0.278 ≈ 0.43 > 0.07, so 2; a 1080x170 parent shows no change.
            if(ratio != 0 && Math.abs(ratio - targetRatio)/ratio > ratioDiff) {
                // 宽高比变化超过一定量，则判定为“铺满”
                return 2;
            // 再检查和屏幕尺寸的差距是否有显著变化
            } else if(Math.abs(adWidth - minScreenSize)/(float)adWidth > 0.5 || Math.abs(adHeight - targetHeight)/(float)adHeight > 0.5){
                // Reached when the ratio is close but the size is far off, e.g. a 500x79 parent
                // against 1080x170: |500-1080|/500 = 1.16 > 0.5.
                return 2;
            } else if(adWidth == minScreenSize && adHeight == targetHeight) {
                // 与初始尺寸完全一致
                return 0;
            }
        }
        // Unreadable positions and boxes near but not equal to the target end here, which
        // handleLayoutState treats as fillable.
        return 1;
    }


    private void refreshState() {
        // 记录当前状态，后续需要做位置调整时使用
        if(adCore instanceof BannerAdView bannerAd) {
            //refresh with render style
            layoutState = bannerAd.getBannerStyle();
        }
    }

    private void placeAd(ViewGroup parent) {
        // 位置调整逻辑
        if(parent != null) {
            int[] topLeftPos = DeviceInfo.getLeftTop(parent);
            int screenHeight = DeviceInfo.getDeviceHeight();
            if(topLeftPos != null && topLeftPos.length > 1 && screenHeight > 0) {
                // A parent whose top lies in the upper half of the screen gets layoutBottom; e.g.
                // on a 2400 px screen a top of 1000 px gives 2000 < 2400.
                if(topLeftPos[1] * 2 < screenHeight) {
                    if(adCore instanceof BannerAdView bannerAd) {
                        bannerAd.layoutBottom();
                    }
                } else {
                    if(adCore instanceof BannerAdView bannerAd) {
                        bannerAd.layoutTop();
                    }
                }
            }

        }
    }


    public void destroy() {
        // Removing the listener first keeps pre-draw passes from touching the banner after
        // release.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        adCore.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Window focus drives the banner's visibility directly.
        adCore.setVisible(hasWindowFocus);
        VADLog.i(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + hasWindowFocus);
    }

    public void setRefresh(int refresh) {
        adCore.refresh(refresh);
    }
}
