/*
 * Builds a self-refreshing banner ad view and drives its load, render and refresh cycle. The
 * constructor creates a fixed view tree inside a white container sized from the screen, then wires
 * attach/detach, close-click and pre-draw listeners and sets the refresh interval. Attaching the
 * container to a window starts the first fetch and the refreshRunnable timer. Results come back
 * through fetchADSuccess or fetchADFailure, which load the material, choose either a full-image
 * layout or an icon/title/description/button layout, and schedule the next refresh. Each pre-draw
 * while the container is shown reports exposure. Setting destroyed, from release or the close
 * button, stops later refreshes and rendering.
 */
package com.vivo.ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.ads.StringCipher;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdActionButton;
import com.vivo.ad.view.AdContainerLayout;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.ViewUtils;

import java.util.List;

/**
 * Implements OnADWidgetClickListener so the container, main image and action button all send their
 * clicks to onWidgetClick.
 */
public class BannerAdView extends BannerAdBase implements OnADWidgetClickListener {
    private AdContainerLayout container;
    private ImageView closeIcon;
    private LinearLayout closeButton;
    private RelativeLayout.LayoutParams closeParams;
    private RoundImageView roundImage;
    private TextView titleView;
    private TextView descView;
    private AdActionButton actionButton;
    private AdImageView mainImage;
    /**
     * The ad now shown; it stays null until the first material load succeeds. previousAdData holds
     * the ad it replaced until reportExposure reports that one closed.
     */
    private ADItemData adData;
    private ADItemData previousAdData;
    private LinearLayout tagContainer;
    private RelativeLayout.LayoutParams tagParams;
    /**
     * Both ids are generated once and shared by every instance. The title and description
     * RelativeLayout rules refer to the icon and button through these ids.
     */
    private static final int imageViewId = ViewIdGenerator.generateViewId();
    private static final int buttonId = ViewIdGenerator.generateViewId();
    /**
     * Read by showAdViews and showImageOnly to set the close icon's visibility; nothing shown here
     * changes it.
     */
    private boolean showCloseIcon = true;
    /**
     * Target refresh interval in seconds. refresh and updateRefreshSeconds only raise it, never
     * lower it.
     */
    private int refreshSeconds;
    private boolean destroyed;
    /**
     * Delay used by the next scheduleRefresh. refreshRunnable sets it to refreshSeconds when it
     * starts a fetch, or to 5 while the view is off screen.
     */
    private int currentRefreshSeconds;
    /**
     * Banner size in pixels, computed in initViews.
     */
    private int adWidth;
    private int adHeight;
    private int bannerStyle;
    /**
     * Set from outside and cleared by resetErrorFlag; this class reads it only through isPaused.
     */
    private boolean paused;

    /**
     * The call order matters: initViews must run first because registerListeners and
     * registerPreDrawListener attach to container and closeButton, which initViews creates.
     * updateRefreshSeconds runs last, so the requested interval can only raise the FPSetting
     * default.
     */
    public BannerAdView(Activity activity, BannerAdParams adParams, BannerAdListener adListener) {
        super(activity, adParams, adListener);
        this.refreshSeconds = FPSetting.getInstance().getBannerRefreshSeconds();

        this.destroyed = false;
        // Starts equal to refreshSeconds, so a failure before any refresh tick retries after the
        // FPSetting interval.
        this.currentRefreshSeconds = FPSetting.getInstance().getBannerRefreshSeconds();

        this.adWidth = 0;
        this.adHeight = 0;
        this.bannerStyle = 0;
        this.paused = false;
        this.initViews();
        this.registerListeners();
        this.registerPreDrawListener();
        this.updateRefreshSeconds(adParams.getRefreshIntervalSeconds());
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Called on every pre-draw pass while the container is shown, so it can run many times for the
     * same ad. It passes the container's on-screen left, top, right and bottom to handleShow.
     */
    public void reportExposure() {
        int[] leftTop = DeviceInfo.getLeftTop(this.container);
        int[] rightBottom = DeviceInfo.getRightBottom(this.container);
        // Each array must hold at least an x and a y before it is indexed; otherwise the show
        // report is skipped, but the replaced-ad check below still runs.
        if (null != leftTop && leftTop.length > 1 && null != rightBottom && rightBottom.length > 1) {
            this.handleShow(this.adData, leftTop[0], leftTop[1], rightBottom[0], rightBottom[1]);
        }

        // The replaced ad is reported as closed once
        if (null != this.previousAdData && !this.previousAdData.getADMarkInfo().isReportClose()) {
            this.reportAdClosed(this.previousAdData, 5);
            this.previousAdData.getADMarkInfo().setReportClose(true);
        }

    }

    /**
     * Also clears paused. refreshRunnable calls this at the start of every tick that is not
     * destroyed.
     */
    @Override
    protected void resetErrorFlag() {
        super.resetErrorFlag();
        this.paused = false;
    }

    /**
     * Keeps the larger interval: with 30 current, refresh(20) is ignored and refresh(45) sets 45.
     * The new value takes effect when the next tick starts a fetch and copies it into
     * currentRefreshSeconds.
     */
    @Override
    public void refresh(int seconds) {
        if (seconds > this.refreshSeconds) {
            this.refreshSeconds = seconds;
        }

    }

    /**
     * Replaces the adWidth by adHeight params from initViews with match_parent, which also drops
     * the CENTER_HORIZONTAL rule.
     */
    public void fillContainer() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.setLayoutParams(layoutParams);
    }

    public int getBannerStyle() {
        return this.bannerStyle;
    }

    /**
     * Builds fresh params objects rather than editing the old ones. The tag sits top-right and the
     * close button top-left. Right and bottom padding pushes the 17.33dp icon into the top-left
     * corner of the 25.995dp close button.
     */
    public void layoutTop() {
        this.tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int closeButtonSize = DensityUtils.dp2px(this.mContext, 25.995F);
        this.closeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.closeButton.setGravity(Gravity.TOP);
        this.closeIcon.setPadding(0, 0, DensityUtils.dp2px(this.mContext, 2.0F), DensityUtils.dp2px(this.mContext, 2.0F));
        this.tagContainer.setLayoutParams(this.tagParams);
        this.closeButton.setLayoutParams(this.closeParams);
    }

    /**
     * Mirror of layoutTop for the bottom edge. Top and right padding pushes the icon into the
     * bottom-left corner of the close button.
     */
    public void layoutBottom() {
        this.tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int closeButtonSize = DensityUtils.dp2px(this.mContext, 25.995F);
        this.closeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.closeButton.setGravity(Gravity.BOTTOM);
        this.closeIcon.setPadding(0, DensityUtils.dp2px(this.mContext, 2.0F), DensityUtils.dp2px(this.mContext, 2.0F), 0);
        this.tagContainer.setLayoutParams(this.tagParams);
        this.closeButton.setLayoutParams(this.closeParams);
    }

    /**
     * The failure is reported even after destroyed is set. The error is surfaced and a retry is
     * scheduled, after currentRefreshSeconds, only while the view is live.
     */
    @Override
    public void fetchADFailure(AdError error) {
        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        this.reportAdRequestFailed(error);
        if (!this.destroyed) {
            // Attaches the current ad's info to the error. That ad is still null if nothing has
            // loaded yet.
            AdError tempError = this.carryADInfoToADError(this.adData, error);
            this.handleError(tempError);
            this.scheduleRefresh();
        }
    }

    /**
     * Only the first ad in the list is used. Its material loads asynchronously, and the mark logo
     * is fetched in parallel without waiting. The logo result is only logged and does not block
     * rendering.
     */
    @Override
    public void fetchADSuccess(List<ADItemData> adlist) {
        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        if (null != adlist && adlist.size() != 0) {
            final ADItemData itemData = adlist.get(0);
            this.fetchADMaterial(itemData, new RequestTaskUtil.ADMaterialsLoadListener() {
                @Override
                public void onSuccess(ADItemData data) {
                    // The callback can arrive after release or a close click, so rendering is
                    // skipped once destroyed is set.
                    if (!BannerAdView.this.destroyed) {
                        // Keeps the outgoing ad so the next reportExposure can report it closed.
                        BannerAdView.this.previousAdData = BannerAdView.this.adData;
                        BannerAdView.this.adData = itemData;
                        AdConfig config = BannerAdView.this.adData.getAdConfig();
                        // Without an AdConfig, bannerStyle keeps the previous ad's value.
                        if (null != config) {
                            BannerAdView.this.bannerStyle = config.getBannerStyle();
                        }

                        // Loaded events and onAdLoaded fire before the material is drawn. The next
                        // refresh is scheduled last, even if loadMaterial takes the failure path,
                        // which reschedules as well.
                        BannerAdView.this.reportAdThirdPartyEvent(BannerAdView.this.adData, Constants.AdEventType.LOADED);
                        BannerAdView.this.reportAdRequestSuccess(data);
                        BannerAdView.this.onAdLoaded();
                        BannerAdView.this.loadMaterial(data);
                        BannerAdView.this.scheduleRefresh();
                    }
                }

                @Override
                public void onFail(AdError error, long timestamp) {
                    // A material failure is converted and routed through fetchADFailure, so it
                    // gets the same reporting and retry as a request failure.
                    BannerAdView.this.fetchADFailure(BannerAdView.this.translateMDLoadAdError(itemData, error));
                }
            });
            VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + !TextUtils.isEmpty(itemData.getAdLogo()));
            if (!TextUtils.isEmpty(itemData.getAdLogo())) {
                this.fetchADMarkLogo(itemData, new RequestTaskUtil.ADMarkLogoLoadListener() {
                    @Override
                    public void onSuccess() {
                        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                    }

                    @Override
                    public void onFail(AdError error) {
                        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + error.getErrorCode());
                        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + error.getErrorMsg());
                    }
                });
            }

        } else {
            // A null or empty list is treated as a failed request with code 108.
            this.fetchADFailure(new AdError(108, StringCipher.decrypt("", "")));
        }
    }

    @Override
    public View getView() {
        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        return this.container;
    }

    @Override
    public int getAdType() {
        // The same value, 3, is passed to fetchAd by the refresh tick and the attach listener.
        return 3;
    }

    /**
     * The listener is cleared first so no callback reaches the host during teardown. The container
     * is detached from any ViewGroup parent, and the pending refresh tick is cancelled.
     */
    @Override
    public void release() {
        this.listener = null;
        this.destroyed = true;
        ViewParent parent = this.container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.container);
        }

        MainHandlerManager.getInstance().getHandler().removeCallbacks(this.refreshRunnable);
    }

    /**
     * Used for ads that are neither app nor rpk ads; showImageOnly hides every element except the
     * main image and close icon.
     */
    private void showMainImage(Bitmap bitmap) {
        this.mainImage.setImageBitmap(bitmap);
        this.showImageOnly();
    }

    /**
     * Material type 20 uses the icon layout, with the title and description passed to getFitString
     * with limits 8 and 15. Other types only set the main image.
     */
    private void showMaterial(Bitmap bitmap, String title, String desc) {
        if (20 == this.adData.getMaterialType()) {
            this.roundImage.setImageBitmap(bitmap);
            this.titleView.setText(this.getFitString(title, 8));
            this.descView.setText(this.getFitString(desc, 15));
        } else {
            this.mainImage.setImageBitmap(bitmap);
        }

        this.showAdViews();
        this.updateButtonBackground();
    }

    /**
     * The bitmap is looked up from MaterialHelper by the first image URL. A missing material or
     * bitmap becomes error 105 and goes through fetchADFailure. App and rpk ads use showMaterial;
     * all others show the image alone.
     */
    private void loadMaterial(ADItemData adItemData) {
        AdMaterial adMaterial = adItemData.getAdMaterial();
        if (null == adMaterial) {
            this.fetchADFailure(new AdError(105, StringCipher.decrypt("", ""), adItemData.getRequestID()));
        } else {
            Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));

            VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + adMaterial.getImageUrls().get(0));
            if (null == bitmap) {
                this.fetchADFailure(new AdError(105, StringCipher.decrypt("", ""), adItemData.getRequestID()));
            } else {
                String title = adMaterial.getTitle();
                String desc = adMaterial.getDescription();
                if (!adItemData.isAppAd() && !adItemData.isRpkAd()) {
                    this.showMainImage(bitmap);
                } else {
                    this.showMaterial(bitmap, title, desc);
                }

                this.addTag(this.adData);
            }
        }

    }

    /**
     * Same rule as refresh: a value at or below the current interval is ignored.
     */
    private void updateRefreshSeconds(int refreshSeconds) {
        if (refreshSeconds > this.refreshSeconds) {
            this.refreshSeconds = refreshSeconds;
        }

    }

    /**
     * addView throws if the child already has a parent, so the tag container is removed before it
     * is added again on each refresh. It is added last, so it draws above the other children.
     */
    private void addTag(ADItemData adItemData) {
        if (null != adItemData) {
            if (ViewUtils.isAddTagToContainer(this.mContext, adItemData.getAdLogo(), adItemData.getAdText(), adItemData.getTag(), this.tagContainer)) {
                if (null != this.tagContainer) {
                    this.container.removeView(this.tagContainer);
                }

                this.container.addView(this.tagContainer);
            }

        }
    }

    /**
     * Type 20 gets a state list built from two asset drawables; other types get a single drawable.
     */
    private void setButtonBackground(int materialType) {
        Drawable stateDrawable;
        if (20 == materialType) {
            stateDrawable = AssetsTool.getStateListDrawable(this.mContext, AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", "")), AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", "")));
        } else {
            stateDrawable = AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", ""));
        }
        this.actionButton.setBackgroundDrawable(stateDrawable);

    }

    /**
     * For an app ad, the background depends on whether the package is installed, whether its
     * normal deeplink has status 1, and whether the material type is 20. Without app info this
     * block is skipped, and the button keeps its previous background unless the rpk check below
     * applies.
     */
    private void updateButtonBackground() {
        int type = this.adData.getMaterialType();
        NormalAppInfo normalAppInfo = this.adData.getNormalAppInfo();
        if (null != normalAppInfo) {
            Drawable stateDrawable;
            if (CommonHelper.isAppInstalled(this.mContext, normalAppInfo.getAppPackage())) {
                Deeplink normalDeeplink = this.adData.getNormalDeeplink();
                if (null != normalDeeplink && 1 == normalDeeplink.getStatus()) {
                    this.setButtonBackground(type);
                } else if (20 != type) {
                    stateDrawable = AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", ""));
                    this.actionButton.setBackgroundDrawable(stateDrawable);
                } else {
                    stateDrawable = AssetsTool.getStateListDrawable(this.mContext, AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", "")), AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", "")));
                    this.actionButton.setBackgroundDrawable(stateDrawable);
                }
            } else if (20 != type) {
                stateDrawable = AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", ""));
                this.actionButton.setBackgroundDrawable(stateDrawable);
            } else {
                stateDrawable = AssetsTool.getStateListDrawable(this.mContext, AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", "")), AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", "")));
                this.actionButton.setBackgroundDrawable(stateDrawable);
            }
        }

        // Runs after the app-info branch, so an rpk ad with a status-1 deeplink overrides whatever
        // that branch set.
        Deeplink rpkDeeplink = this.adData.getRpkDeeplink();
        boolean rpkDeeplinkAvailable = null != rpkDeeplink && 1 == rpkDeeplink.getStatus();
        if (this.adData.isRpkAd() && rpkDeeplinkAvailable) {
            this.setButtonBackground(type);
        }

    }

    /**
     * Removing first keeps at most one pending tick. The delay is in milliseconds, so 30 seconds
     * posts at 30000.
     */
    private void scheduleRefresh() {
        MainHandlerManager.getInstance().getHandler().removeCallbacks(this.refreshRunnable);
        MainHandlerManager.getInstance().getHandler().postDelayed(this.refreshRunnable, this.currentRefreshSeconds * 1000);
    }

    /**
     * A destroyed view ends the chain because nothing is rescheduled. When a fetch starts, the
     * next tick is posted by fetchADSuccess or fetchADFailure, not here. Off screen, the runnable
     * polls every 5 seconds.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + BannerAdView.this.destroyed + StringCipher.decrypt("", "") + BannerAdView.this.visible);
            if (BannerAdView.this.destroyed) {
                VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
            } else {
                BannerAdView.this.resetErrorFlag();
                if (CommonHelper.isViewVisible(BannerAdView.this.mContext, BannerAdView.this.container) && BannerAdView.this.visible) {
                    // Copying here lets the scheduleRefresh after this fetch use the latest
                    // interval from refresh.
                    BannerAdView.this.currentRefreshSeconds = BannerAdView.this.refreshSeconds;
                    BannerAdView.this.fetchAd(3);
                } else {
                    // Not on screen: check again in 5 seconds
                    BannerAdView.this.currentRefreshSeconds = 5;
                    BannerAdView.this.scheduleRefresh();
                }

            }
        }
    };

    /**
     * onPreDraw returns true so the frame still draws. If registration throws, the error is only
     * logged and the banner works without exposure reporting.
     */
    private void registerPreDrawListener() {
        try {
            this.container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                    if (null != BannerAdView.this.container && BannerAdView.this.container.isShown()) {
                        VADLog.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                        BannerAdView.this.reportExposure();
                    }

                    return true;
                }
            });
        } catch (Exception e) {
            VADLog.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), e);
        }

    }

    /**
     * Attaching fetches at once and posts the first tick 5 seconds later, replacing any pending
     * one. Detaching reports the current ad closed. The close click sets destroyed before
     * handleClose, so later ticks and pending fetch callbacks stop, and a later re-attach does not
     * fetch.
     */
    private void registerListeners() {
        this.container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                if (BannerAdView.this.destroyed) {
                    VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                } else {
                    BannerAdView.this.fetchAd(3);
                    MainHandlerManager.getInstance().getHandler().removeCallbacks(BannerAdView.this.refreshRunnable);
                    MainHandlerManager.getInstance().getHandler().postDelayed(BannerAdView.this.refreshRunnable, 5000L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                BannerAdView.this.handleClose(BannerAdView.this.adData);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdView.this.destroyed = true;
                BannerAdView.this.handleClose(BannerAdView.this.adData);
            }
        });
    }

    private void initViews() {
        // The shorter screen side is used so the banner fits in either orientation; the height is
        // 17/108 of it, for example 1080 gives 170.
        this.adWidth = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        this.adHeight = (int)(17.0F * this.adWidth / 108.0F);
        this.container = new AdContainerLayout(this.mContext);
        this.container.setOnADWidgetClickListener(this);
        this.closeIcon = new ImageView(this.mContext);
        this.roundImage = new RoundImageView(this.mContext, DensityUtils.dp2px(this.mContext, 7.67F));
        this.titleView = new TextView(this.mContext);
        this.descView = new TextView(this.mContext);
        this.actionButton = new AdActionButton(this.mContext);
        this.actionButton.setOnADWidgetClickListener(this);
        this.mainImage = new AdImageView(this.mContext);
        this.mainImage.setOnADWidgetClickListener(this);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(this.adWidth, this.adHeight);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.container.setLayoutParams(containerParams);
        this.container.setBackgroundColor(Color.WHITE);
        this.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mainImage.setLayoutParams(imageParams);
        this.closeIcon.setImageBitmap(AssetsTool.getBitmap(this.mContext, StringCipher.decrypt("", "")));
        int closeIconSize = DensityUtils.dp2px(this.mContext, 17.33F);
        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        this.closeIcon.setPadding(0, 0, DensityUtils.dp2px(this.mContext, 2.0F), DensityUtils.dp2px(this.mContext, 2.0F));
        this.closeIcon.setLayoutParams(closeIconParams);
        // The close button is a larger container around the 17.33dp icon, and the click listener
        // is set on the button.
        this.closeButton = new LinearLayout(this.mContext);
        int closeButtonSize = DensityUtils.dp2px(this.mContext, 25.995F);
        this.closeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.closeButton.setLayoutParams(this.closeParams);
        this.closeButton.setGravity(Gravity.TOP);
        this.closeButton.addView(this.closeIcon);
        this.roundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int roundImageSize = DensityUtils.dp2px(this.mContext, 42.67F);
        RelativeLayout.LayoutParams roundImageParams = new RelativeLayout.LayoutParams(roundImageSize, roundImageSize);
        roundImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        roundImageParams.leftMargin = DensityUtils.dp2px(this.mContext, 20.0F);
        this.roundImage.setLayoutParams(roundImageParams);
        // These ids let the title and description use RIGHT_OF and LEFT_OF rules against the icon
        // and button.
        this.roundImage.setId(imageViewId);
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressStateDrawable = AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", ""));
        // StateListDrawable picks the first state that matches, so the pressed entry must come
        // before the empty catch-all state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressStateDrawable);
        Drawable normalStateDrawable = AssetsTool.getDrawable(this.mContext, StringCipher.decrypt("", ""));
        stateListDrawable.addState(new int[0], normalStateDrawable);
        this.actionButton.setBackgroundDrawable(stateListDrawable);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.mContext, 83.33F), DensityUtils.dp2px(this.mContext, 26.67F));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonParams.rightMargin = DensityUtils.dp2px(this.mContext, 23.33F);
        this.actionButton.setLayoutParams(buttonParams);
        this.actionButton.setId(buttonId);
        this.tagContainer = new LinearLayout(this.mContext);
        this.tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.tagContainer.setLayoutParams(this.tagParams);
        this.tagContainer.setPadding(0, 5, 0, 5);
        this.tagContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.tagContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tagContainer.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")));
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67F);
        this.titleView.setTextColor(Color.parseColor(StringCipher.decrypt("", "")));
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title and description are bound between the icon and the button. Their top margins of
        // 11.67dp and 34.33dp stack them in two rows.
        titleParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        titleParams.addRule(RelativeLayout.LEFT_OF, buttonId);
        titleParams.leftMargin = DensityUtils.dp2px(this.mContext, 6.67F);
        titleParams.topMargin = DensityUtils.dp2px(this.mContext, 11.67F);
        this.titleView.setLayoutParams(titleParams);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setIncludeFontPadding(false);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67F);
        this.descView.setTextColor(Color.parseColor(StringCipher.decrypt("", "")));
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        descParams.addRule(RelativeLayout.LEFT_OF, buttonId);
        descParams.leftMargin = DensityUtils.dp2px(this.mContext, 6.67F);
        descParams.topMargin = DensityUtils.dp2px(this.mContext, 34.33F);
        this.descView.setLayoutParams(descParams);
        this.descView.setMaxLines(1);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        // Add order sets drawing order: the main image is at the bottom, with the close button and
        // icon-layout views above it.
        this.container.addView(this.mainImage);
        this.container.addView(this.closeButton);
        this.container.addView(this.roundImage);
        this.container.addView(this.actionButton);
        this.container.addView(this.titleView);
        this.container.addView(this.descView);
        // The container stays hidden until a material is rendered.
        this.hideAdViews();
    }

    /**
     * Shows the icon layout for material type 20 and the main image otherwise. The action button
     * is hidden for ad style 6.
     */
    private void showAdViews() {
        this.container.setVisibility(View.VISIBLE);
        if (20 == this.adData.getMaterialType()) {
            this.roundImage.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
            this.descView.setVisibility(View.VISIBLE);
            this.mainImage.setVisibility(View.GONE);
        } else {
            this.roundImage.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.descView.setVisibility(View.GONE);
            this.mainImage.setVisibility(View.VISIBLE);
        }

        if (6 == this.adData.getAdStyle()) {
            this.actionButton.setVisibility(View.GONE);
        } else {
            this.actionButton.setVisibility(View.VISIBLE);
        }

        if (this.showCloseIcon) {
            this.closeIcon.setVisibility(View.VISIBLE);
        } else {
            this.closeIcon.setVisibility(View.GONE);
        }

    }

    private void hideAdViews() {
        this.container.setVisibility(View.GONE);
    }

    private void showImageOnly() {
        this.container.setVisibility(View.VISIBLE);
        this.mainImage.setVisibility(View.VISIBLE);
        if (this.showCloseIcon) {
            this.closeIcon.setVisibility(View.VISIBLE);
        } else {
            this.closeIcon.setVisibility(View.GONE);
        }

        this.actionButton.setVisibility(View.GONE);
        this.roundImage.setVisibility(View.GONE);
        this.titleView.setVisibility(View.GONE);
        this.descView.setVisibility(View.GONE);
    }

    /**
     * Reports the error against whichever ad is current, which may be null before the first load.
     */
    public void reportError(int errorCode) {
        this.reportBannerError(this.adData, errorCode);
    }

    @Override
    public void onWidgetClick(View view, int downX, int downY, int upX, int upY, boolean isHotArea) {
        VADLog.d(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + upX + " " + upY + " " + downX + " " + downY);
        this.handleClick(this.adData, downX, downY, upX, upY, view instanceof AdActionButton);
    }
}
