/*
 * Loads ads per slot in two steps: a load method sends NativeBridge a request at AdConfig's
 * address together with one of the config callbacks, and that callback parses the JSON reply,
 * stores the pacing settings on the shared singleton, turns the reply's source string (or the
 * caller's default) into a RotatingList and takes its next entry, whose number picks the kind of
 * ad. The banner slot draws from rewardConfig, while the video and feed slots share feedConfig, so
 * a pick in one moves the order the other sees. Outcomes reach the caller's AdEventListener as
 * numbers, and SDK ad events are only logged through reportEvent.
 */
package com.jm.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Asks the ad config what to show in each slot (BannerConfigCallback banner or native, VideoConfigCallback video
// or reward, FeedConfigCallback feed), then loads it.
public final class AdController {
    /**
     * The single instance behind getInstance; AdHelper and AdInitializer reach everything through
     * it, so every field below is shared across slots and activities.
     */
    private static AdController instance;

    /**
     * Seconds between full-screen ads and between banner refreshes, as read by AdHelper; every
     * config reply writes it, so a banner reply and a video or feed reply overwrite each other's
     * value.
     */
    int adFrequency;
    /**
     * Cap on full-screen ads, checked by AdHelper.isAdEnabled, where zero or less means no cap;
     * also rewritten by every config reply.
     */
    int adMaxCount;
    /**
     * Set by AdHelper.onTouch and never cleared in this code; until it is true the banner slot
     * skips entries numbered 2, 3 or 4 without an ad or an event.
     */
    boolean clickEnabled;
    /**
     * Read by AdHelper.isExitAd; dismissAds resets it to false.
     */
    boolean adShowing;
    /**
     * Rotation for the banner slot, rebuilt from a reply's source string only when that string
     * differs from the one last loaded.
     */
    final RotatingList rewardConfig = new RotatingList();
    final RotatingList feedConfig = new RotatingList();
    /**
     * The live banner, held so destroyAds can tear it down before another pick or after the player
     * closes it.
     */
    VivoBannerAd bannerAd;
    /**
     * The banner's view, held so destroyAds can detach it from whatever parent it was added to.
     */
    View bannerView;
    /**
     * Overlay made by prepareContainer for one activity; dismissAds empties it but keeps it
     * attached.
     */
    private ViewGroup adContainer;

    /**
     * Creates the instance on first use; synchronized so two threads arriving at once still share
     * one instance.
     */
    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /**
     * Each load method only starts the config request; what is shown is decided later in the
     * callback, and defaultConfig is the source string used when the reply names none.
     */
    void loadBanner(Activity activity, ViewGroup container, AdEventListener listener, String defaultConfig) {
        NativeBridge.request(AdConfig.configUrl, new BannerConfigCallback(this, listener, defaultConfig, activity, container));
    }

    void loadVideoAd(Activity activity, AdEventListener listener, String defaultConfig) {
        NativeBridge.request(AdConfig.configUrl, new VideoConfigCallback(this, listener, defaultConfig, activity));
    }

    void loadFeed(Activity activity, AdEventListener listener, String defaultConfig) {
        NativeBridge.request(AdConfig.configUrl, new FeedConfigCallback(this, listener, defaultConfig, activity));
    }

    /**
     * Reward slot: tags the native ad with "Reward" and passes the reply's video duration
     * threshold on to NativeFeedLoadCallback.
     */
    void loadRewardAd(Activity activity, String adId, boolean showCloseButton, String multiLayer,
                      AdEventListener listener, int videoDurationThreshold) {
        loadNative(activity, adId, showCloseButton, listener, "Reward", videoDurationThreshold);
    }

    /**
     * Feed slot: an untagged native ad with a zero threshold.
     */
    void loadFeedAd(Activity activity, String adId, boolean showCloseButton, boolean clickJump, AdEventListener listener) {
        loadNative(activity, adId, showCloseButton, listener, "", 0);
    }

    void requestVideoAd(Activity activity, AdEventListener listener, String adId) {
        loadNative(activity, adId, true, listener, "", 0);
    }

    // A native ad of its own, in the prepared container; a reward tag makes it a reward ad.
    private void loadNative(Activity activity, String adId, boolean showCloseButton, AdEventListener listener,
                            String rewardTag, int videoDurationThreshold) {
        // Passing null as the container still yields the layer's own overlay, so these ads always
        // land there; zeros go where the banner slot passes its looked-up layout and view ids.
        ViewGroup container = prepareContainer(activity, null);
        new VivoNativeAd(activity, new NativeAdParams.Builder(adId).build(),
                new NativeFeedLoadCallback(this, listener, activity, adId, showCloseButton, 0, container,
                        0, 0, 0, 0, 0, 0, 0, rewardTag, videoDurationThreshold)).loadAd();
    }

    // A container of the ad layer's own over the bottom of the activity's content.
    ViewGroup prepareContainer(Activity activity, ViewGroup container) {
        // Reuses the overlay while it belongs to this activity; for any other activity a new one
        // is made, and the old one stays in the view tree it was added to.
        if (adContainer == null || adContainer.getContext() != activity) {
            adContainer = new FrameLayout(activity);
            // addContentView puts the overlay above the existing content: full width, as tall as
            // its children, pinned to the bottom by gravity.
            activity.addContentView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return adContainer;
    }

    /**
     * Destroys the banner and detaches its view; the parent check lets this run when the view was
     * never attached or is already removed, and both fields end null so a second call does
     * nothing.
     */
    void destroyAds() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    /**
     * Removes every ad view from the overlay without removing the overlay; the banner fields are
     * left to destroyAds.
     */
    void dismissAds() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adShowing = false;
    }

    public void reportEvent(Activity activity, String posId, String adId, String type, boolean cached, int event) {
        reportEvent(activity, posId, adId, type, cached, event, "");
    }

    /**
     * Reports only by logging. Example: event 4, type banner, pos A, empty ad id and message, not
     * cached, logs "ad event 4 banner pos A ad " with nothing after the ad id.
     */
    public void reportEvent(Activity activity, String posId, String adId, String type, boolean cached, int event,
                            String message) {
        Logger.info("AdController", "ad event " + event + " " + type + " pos " + posId + " ad " + adId
                + (cached ? " cached " : " ") + message);
    }

    /**
     * Turns a config reply into the banner slot's ad: entry number 1 loads a native ad in the
     * host's layout, 0 a refreshing banner, and 2, 3 or 4 start the video flow once the player has
     * touched the game.
     */
    public static final class BannerConfigCallback implements NativeBridge.StringCallback {
        final AdController adController;
        final AdEventListener eventListener;
        final String defaultConfig;
        final Activity hostActivity;
        final ViewGroup hostContainer;

        public BannerConfigCallback(AdController controller, AdEventListener listener, String defaultConfig, Activity activity, ViewGroup container) {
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
                // optInt and optString give 0 or an empty string for a missing key, so absent
                // flags read as off; only reads with a second argument use another default, such
                // as 1 for the auto-close flag.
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
                // The pacing values are stored before the source is checked, so they take effect
                // even when this reply yields no ad.
                this.adController.adFrequency = defaultAdFrequency;
                this.adController.adMaxCount = defaultAdMaxCount;
                String adSourceStr = json.optString(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                // With no source in the reply the caller's default is used; when both are empty
                // the listener gets 3 at the end of the method.
                if (TextUtils.isEmpty(adSourceStr)) {
                    adSourceStr = this.defaultConfig;
                }
                if (!TextUtils.isEmpty(adSourceStr)) {
                    // The list is parsed only when none is loaded yet or the source text changed;
                    // an unchanged reply keeps the loaded list and draws its next entry from it.
                    if (TextUtils.isEmpty(this.adController.rewardConfig.source) || !this.adController.rewardConfig.source.equals(adSourceStr)) {
                        List<RotatingList.Entry> entries = new ArrayList<>();
                        String[] items = adSourceStr.split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        if (items != null && items.length > 0) {
                            int i = 0;
                            int length = items.length;
                            while (i < length) {
                                // Each item must split into at least an id and a number: a missing
                                // second field throws IndexOutOfBoundsException and a non-integer
                                // one NumberFormatException, both caught below as event 3.
                                // Example: a source of two well-formed items gives two entries,
                                // each id paired with its number as the priority.
                                String[] fields = items[i].split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                                RotatingList.Entry entry = new RotatingList.Entry(fields[0], Integer.valueOf(fields[1]).intValue());
                                entries.add(entry);
                                i++;
                            }
                            // source is recorded only after every item parsed, so a bad string
                            // leaves the previous list in place and the same text is parsed again
                            // on the next reply.
                            if (entries.size() > 0) {
                                this.adController.rewardConfig.source = adSourceStr;
                                this.adController.rewardConfig.load(entries);
                            }
                        }
                    }
                    // A switch of 0 and a null entry are treated alike: the caller hears 7, ads
                    // off, rather than 3.
                    RotatingList.Entry rotatingObject = this.adController.rewardConfig.next();
                    if (finalAdSwitch == 0 || rotatingObject == null) {
                        if (this.eventListener != null) {
                            this.eventListener.onEvent(7);
                        }
                        return;
                    }
                    // The current banner is torn down before any new ad is placed in the slot.
                    this.adController.destroyAds();
                    if (rotatingObject.priority == 1) {
                        // A flag value of 1 means on; because the auto-close read defaults to 1,
                        // only an explicit other value turns it off.
                        boolean isShowCloseBtn = closeButtonFlag == 1;
                        boolean isCloseAuto = true;
                        if (autoClose != 1) {
                            isCloseAuto = false;
                        }
                        ViewGroup container = this.hostContainer;

                        // Resource ids for the native layout and its parts, looked up by name in
                        // the host app and handed on to NativeFeedLoadCallback.
                        int layoutId = ResourceUtil.findLayoutId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int iconId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int descId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int imageId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int logoId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int buttonId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int tagId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        int closeId = ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        ResourceUtil.findViewId(this.hostActivity, AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));

                        // Use a prepared container when the host is not active or neither flag is set
                        if (!AppLaunchHelper.isActive(this.hostActivity) || !isShowCloseBtn && !isCloseAuto) {
                            container = this.adController.prepareContainer(this.hostActivity, container);
                        }
                        // This container is shown before the load starts, unlike the banner path,
                        // which waits for onAdReady.
                        container.setVisibility(View.VISIBLE);
                        AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                        AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
                        NativeAdParams nativeAdParams = new NativeAdParams.Builder(rotatingObject.adId).build();
                        // The native ad loads with the entry's id; the reward tag and duration
                        // threshold from the reply travel with it.
                        new VivoNativeAd(this.hostActivity, nativeAdParams, new NativeFeedLoadCallback(this.adController, this.eventListener, this.hostActivity, rotatingObject.adId, isShowCloseBtn, layoutId, container, iconId, descId, imageId, logoId, buttonId, closeId, tagId, rewardTag, videoDurationThreshold)).loadAd();
                        return;
                    } else if (rotatingObject.priority == 0) {
                        boolean isShowCloseBtn = closeButtonFlag == 1;
                        boolean isCloseAuto = autoClose == 1;
                        ViewGroup container = this.hostContainer;

                        this.adController.destroyAds();
                        if (!AppLaunchHelper.isActive(this.hostActivity) || !isShowCloseBtn && !isCloseAuto) {
                            container = this.adController.prepareContainer(this.hostActivity, container);
                        }
                        // Hidden until BannerListener.onAdReady shows it, so an empty container
                        // takes no space while the banner loads.
                        container.setVisibility(View.GONE);
                        BannerAdParams.Builder bannerBuilder = new BannerAdParams.Builder(rotatingObject.adId);
                        // Refresh interval fixed at 120 seconds on the banner params, independent
                        // of adFrequency.
                        bannerBuilder.setRefreshIntervalSeconds(120);
                        BannerAdParams bannerAdParams = bannerBuilder.build();
                        this.adController.bannerAd = new VivoBannerAd(this.hostActivity, bannerAdParams, new BannerListener(this.adController, this.eventListener, this.hostActivity, isShowCloseBtn, rotatingObject.adId, container));
                        // When getAdView returns null nothing is added, and the banner stays held
                        // in bannerAd until destroyAds.
                        this.adController.bannerView = this.adController.bannerAd.getAdView();
                        if (this.adController.bannerView != null) {
                            container.addView(this.adController.bannerView);
                            return;
                        }
                        return;
                    } else if (this.adController.clickEnabled) {
                        if (rotatingObject.priority == 3 || rotatingObject.priority == 2 || rotatingObject.priority == 4) {
                            // The video slot receives a string built from the entry's id, a
                            // separator key and its number as its default config, used as the
                            // source when the video reply carries none.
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

    /**
     * Turns a config reply into the video slot's ad, drawing from the shared feedConfig: 3 loads a
     * reward ad, 2 a feed ad, 4 goes through requestVideoAd, and any other number ends quietly.
     */
    public static final class VideoConfigCallback implements NativeBridge.StringCallback {
        final AdController adController;
        final AdEventListener eventListener;
        final String defaultConfig;
        final Activity hostActivity;

        public VideoConfigCallback(AdController controller, AdEventListener listener, String defaultConfig, Activity activity) {
            this.adController = controller;
            this.eventListener = listener;
            this.defaultConfig = defaultConfig;
            this.hostActivity = activity;
        }

        @Override
        public final void onResult(String respStr) {
            try {
                // An empty reply: the listener gets 3 and nothing is stored; failures outside the
                // three caught types end the method silently.
                if (TextUtils.isEmpty(respStr)) {
                    if (this.eventListener != null) {
                        this.eventListener.onEvent(3);
                    }
                    return;
                }
                JSONObject json = new JSONObject(respStr);
                // Keys missing from the reply read as 0 or empty, except the close value and the
                // click-jump flag, which default to 1.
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
                int adClickJump = json.optInt(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")), 1);
                if (TextUtils.isEmpty(adSource)) {
                    adSource = this.defaultConfig;
                }
                // The shared pacing comes from this reply's own fields, replacing whatever a
                // banner reply set.
                this.adController.adFrequency = videoAdTimeOut;
                this.adController.adMaxCount = bannerAdMaxCount;
                if (!TextUtils.isEmpty(adSource)) {
                    // Same rule as the banner slot: parse only when the source text changed, and
                    // record it only after every item parsed.
                    if (TextUtils.isEmpty(this.adController.feedConfig.source) || !this.adController.feedConfig.source.equals(adSource)) {
                        List<RotatingList.Entry> entries = new ArrayList<>();
                        String[] items = adSource.split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        if (items != null && items.length > 0) {
                            int i = 0;
                            int length = items.length;
                            while (i < length) {
                                String[] fields = items[i].split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                                RotatingList.Entry entry = new RotatingList.Entry(fields[0], Integer.valueOf(fields[1]).intValue());
                                entries.add(entry);
                                i++;
                            }
                            if (entries.size() > 0) {
                                this.adController.feedConfig.source = adSource;
                                this.adController.feedConfig.load(entries);
                            }
                        }
                    }

                    RotatingList.Entry rotatingObject = this.adController.feedConfig.next();
                    if (adSwitch != 0 && rotatingObject != null) {
                        // The overlay is cleared before the number is checked, so even an entry
                        // that loads nothing removes the ad that was showing.
                        this.adController.dismissAds();
                        if (rotatingObject.priority == 3) {
                            // closeBtnEnabled of 1 shows the close button; multiLayer and the
                            // duration threshold come from this reply.
                            this.adController.loadRewardAd(this.hostActivity, rotatingObject.adId, closeBtnEnabled == 1, multiLayer, this.eventListener, videoDurationThreshold);
                            return;
                        } else if (rotatingObject.priority == 2) {
                            // adClickJump defaults to 1 when missing, so click-jump is on unless
                            // the reply sets another value.
                            this.adController.loadFeedAd(this.hostActivity, rotatingObject.adId, closeBtnEnabled == 1, adClickJump == 1, this.eventListener);
                            return;
                        } else if (rotatingObject.priority == 4) {
                            this.adController.requestVideoAd(this.hostActivity, this.eventListener, "");
                            return;
                        } else {
                            return;
                        }
                    } else if (this.eventListener != null) {
                        this.eventListener.onEvent(7);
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

    /**
     * Same parsing, pacing and shared feedConfig rotation as the video slot, but only entries
     * numbered 2 produce an ad, always a feed ad with click-jump off.
     */
    public static final class FeedConfigCallback implements NativeBridge.StringCallback {
        final AdController adController;
        final AdEventListener eventListener;
        final String defaultConfig;
        final Activity hostActivity;

        public FeedConfigCallback(AdController controller, AdEventListener listener, String defaultConfig, Activity activity) {
            this.adController = controller;
            this.eventListener = listener;
            this.defaultConfig = defaultConfig;
            this.hostActivity = activity;
        }

        @Override
        public final void onResult(String respStr) {
            try {
                // An empty reply gives 3; failures outside the three caught types end the method
                // with no event.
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
                // Pacing is stored before the source check, exactly as in the video slot.
                this.adController.adFrequency = videoAdTimeOut;
                this.adController.adMaxCount = bannerAdMaxCount;
                if (!TextUtils.isEmpty(adSource)) {
                    // The list is rebuilt only for changed source text, and since feedConfig is
                    // shared, a change here also replaces the video slot's list.
                    if (TextUtils.isEmpty(this.adController.feedConfig.source) || !this.adController.feedConfig.source.equals(adSource)) {
                        List<RotatingList.Entry> entries = new ArrayList<>();
                        String[] items = adSource.split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                        if (items != null && items.length > 0) {
                            int i = 0;
                            int length = items.length;
                            while (i < length) {
                                String[] fields = items[i].split(AdLogger.resolveKey(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
                                RotatingList.Entry entry = new RotatingList.Entry(fields[0], Integer.valueOf(fields[1]).intValue());
                                entries.add(entry);
                                i++;
                            }
                            if (entries.size() > 0) {
                                this.adController.feedConfig.source = adSource;
                                this.adController.feedConfig.load(entries);
                            }
                        }
                    }

                    RotatingList.Entry rotatingObject = this.adController.feedConfig.next();
                    // A switch of 0 or a null entry reports 7.
                    if (adSwitch == 0 || rotatingObject == null) {
                        if (this.eventListener != null) {
                            this.eventListener.onEvent(7);
                        }
                        return;
                    }
                    // Cleared before the number is checked, so an entry other than 2 still removes
                    // the ad that was up and shows nothing in its place.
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

    // The banner's listener: the banner's container shows once an ad is ready; its events go to the caller.
    public static final class BannerListener implements BannerAdListener {
        /**
         * Holds what the callbacks need: the controller for logging and teardown, the caller's
         * listener and the container hidden by the priority-0 path.
         */
        final AdController adController;
        final AdEventListener eventListener;
        final Activity hostActivity;
        final boolean showCloseButton;
        final String adId;
        final ViewGroup container;

        public BannerListener(AdController controller, AdEventListener listener, Activity activity, boolean showCloseButton,
                              String adId, ViewGroup container) {
            this.adController = controller;
            this.eventListener = listener;
            this.hostActivity = activity;
            this.showCloseButton = showCloseButton;
            this.adId = adId;
            this.container = container;
        }

        @Override
        public void onAdReady() {
            // Shows the container that the priority-0 path hid, now that the SDK has an ad.
            container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdShow() {
            // A show is logged as event 1 with the ad id as position; the caller is not told.
            adController.reportEvent(hostActivity, adId, "", "banner", false, 1);
        }

        @Override
        public void onAdClick() {
            // A click is logged as 4 and passed to the caller as 1.
            adController.reportEvent(hostActivity, adId, "", "banner", false, 4);
            if (eventListener != null) {
                eventListener.onEvent(1);
            }
        }

        @Override
        public void onAdClose() {
            // A close tears the banner down entirely, so another needs a new loadBanner call; the
            // caller then gets 4.
            adController.destroyAds();
            if (eventListener != null) {
                eventListener.onEvent(4);
            }
        }

        @Override
        public void onAdFailed(AdError error) {
            // A failure is logged as 3 with the SDK's message, and the caller gets 3.
            adController.reportEvent(hostActivity, adId, "", "banner", false, 3, error.getErrorMsg());
            if (eventListener != null) {
                eventListener.onEvent(3);
            }
        }
    }
}
