/*
 * Tracks the app's visibility through activity lifecycle callbacks. It counts started minus
 * stopped activities and marks the app as backgrounded when the count reaches 0. The next start
 * then asks SplashLoader to show the hot splash over that activity.
 */
package com.vivo.mobilead.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.mobilead.manager.SplashLoader;

/**
 * Counts the app's started activities; when the app comes back to the front, the hot splash ad is shown.
 */
public class ActivityListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; 0 means no activity of the app is visible.
     */
    private int started;
    private boolean wasInBackground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // Both conditions are required. On a cold start wasInBackground is still false, so the
        // first launch shows no hot splash; only a return after going to 0 does. The flag is
        // cleared first, so one return shows one splash.
        if (started == 1 && wasInBackground) {
            wasInBackground = false;
            SplashLoader.getInstance().showHotSplash(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // Rotating or switching activities keeps the count above 0, so only leaving the app
        // entirely sets this.
        if (started == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
