/*
 * Static entry points for the game: banner, feed and video requests go straight to AdController's
 * singleton, while this class counts closed full-screen ads and their time so isAdEnabled can gate
 * the next one, and tracks whether the banner was closed so getRefreshInterval can stop refreshes.
 * Callers must report each close through onAdClosed for the pacing to hold.
 */
package com.jm.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

// The static facade the game screen, AdManager and VivoActivity call: it hands each ad request to AdController
// and paces the full-screen ads by the config's frequency and count.
public final class AdHelper {
    /**
     * Full-screen ads closed since the process started; nothing here resets it.
     */
    private static int closedCount;
    /**
     * Time of the last close in milliseconds; 0 at start, so the first ad is never held back by
     * the interval.
     */
    private static long lastClosedTime;
    /**
     * Set by onBannerClosed, cleared by init(Activity).
     */
    private static boolean bannerClosed;

    // What SplashActivity shows and opens.
    public static void init(String posId, Class<?> targetActivity) {
        SplashConfig.posId = posId;
        SplashConfig.targetActivity = targetActivity;
    }

    // A new game screen shows banners again.
    public static void init(Activity activity) {
        bannerClosed = false;
    }

    public static void loadBanner(Activity activity, ViewGroup container, AdEventListener listener, String defaultConfig) {
        AdController.getInstance().loadBanner(activity, container, listener, defaultConfig);
    }

    public static void loadAd(Activity activity, AdEventListener listener, String defaultConfig) {
        AdController.getInstance().loadFeed(activity, listener, defaultConfig);
    }

    /**
     * showLoadedAd and showVideoAd both take the video config path; showInterstitial takes the
     * feed path with no default source.
     */
    public static void showLoadedAd(Activity activity, AdEventListener listener, String defaultConfig) {
        AdController.getInstance().loadVideoAd(activity, listener, defaultConfig);
    }

    public static void showInterstitial(Activity activity, AdEventListener listener) {
        AdController.getInstance().loadFeed(activity, listener, "");
    }

    public static void showVideoAd(Activity activity, AdEventListener listener, String defaultConfig) {
        AdController.getInstance().loadVideoAd(activity, listener, defaultConfig);
    }

    // Another full-screen ad only while the session's count allows it and the config's interval has passed.
    public static boolean isAdEnabled() {
        AdController controller = AdController.getInstance();
        // Example: max 3 and frequency 30 with two ads closed 20 s ago gives false because of the
        // interval, and true once 30 s have passed; after a third close it stays false, as the
        // count only grows.
        return (controller.adMaxCount <= 0 || closedCount < controller.adMaxCount)
                && System.currentTimeMillis() - lastClosedTime >= controller.adFrequency * 1000L;
    }

    public static void onAdClosed() {
        // Must run on each close, or the count and interval gates never advance.
        closedCount++;
        lastClosedTime = System.currentTimeMillis();
    }

    // The player closed the banner: it is not refreshed again.
    public static void onBannerClosed() {
        bannerClosed = true;
    }

    // Milliseconds to the next banner refresh; negative stops it.
    public static int getRefreshInterval() {
        // Example: a frequency of 30 gives 30000, and a frequency of 0 gives 0.
        return bannerClosed ? -1 : AdController.getInstance().adFrequency * 1000;
    }

    // The player has touched the game: video ads may now follow in the banner's slot.
    public static void onTouch(MotionEvent event) {
        AdController.getInstance().clickEnabled = true;
    }

    // A full-screen ad is up: leaving moves the app to the back instead of finishing under it.
    public static boolean isExitAd() {
        return AdController.getInstance().adShowing;
    }
}
