/*
 * Shows a splash ad over the activity's content view and counts it down. loadAd arms a timeout and
 * starts the fetch. Whichever comes first, the timeout, a failure or a successful material load,
 * decides the outcome, and the finished flag makes later fetch results and dismissals return
 * early. present builds the overlay and starts a one-second countdown that ends in dismiss.
 * dismiss leaves the overlay attached; close is what removes it and cancels the pending tasks.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;

import java.util.List;

/**
 * The splash ad: fetched within the fetch timeout, shown over the activity for five seconds (or until
 * skipped), then dismissed.
 */
public class VivoSplashAd extends BaseAd {
    private static final int SHOW_SECONDS = 5;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    /**
     * Bound to the main looper, so the timeout and countdown run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout splashView;
    private TextView skipView;
    private ADItemData adData;
    /**
     * Counts down from 5 to 0, one step per second, and is shown on the skip button.
     */
    private int secondsLeft = SHOW_SECONDS;
    /**
     * Set once the ad has failed, been dismissed or been closed; fetch results, failures and
     * dismiss check it and return early.
     */
    private boolean finished;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Fires if no ad is presented within the fetch timeout; it is removed on failure, in
            // present and in close.
            fetchADFailure(new AdError(103, "timeout"));
        }
    };

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting at 5, ticks one second apart show 4, 3, 2 and 1; the fifth tick reaches 0
            // and dismisses, about 5 seconds after present.
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss(1);
            } else {
                skipView.setText("Skip " + secondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        super(activity, params.getPositionId());
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        // Posted before the fetch, so the timeout counts from the start of the request.
        handler.postDelayed(timeoutTask, params.getFetchTimeout());
        fetchAd(getAdType());
    }

    @Override
    protected String getRequestExtra() {
        return "&orientation=" + params.getSplashOrientation();
    }

    @Override
    public void fetchADSuccess(List<ADItemData> items) {
        if (finished) {
            return;
        }
        if (items == null || items.isEmpty()) {
            fetchADFailure(new AdError(108, "no ad"));
            return;
        }
        final ADItemData item = items.get(0);
        fetchADMaterial(item, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                // Checked again because the material may finish loading after the timeout or a
                // close.
                if (!finished) {
                    reportAdThirdPartyEvent(itemData, Constants.AdEventType.LOADED);
                    reportAdRequestSuccess(itemData);
                    present(itemData);
                }
            }

            @Override
            public void onFail(AdError error, long duration) {
                fetchADFailure(translateMDLoadAdError(item, error));
            }
        });
    }

    @Override
    public void fetchADFailure(AdError error) {
        if (finished) {
            return;
        }
        // Set before reporting, so a second failure, or a timeout firing later, returns at the
        // check above.
        finished = true;
        handler.removeCallbacks(timeoutTask);
        reportAdRequestFailed(error);
        listener.onNoAD(error);
    }

    private void present(final ADItemData item) {
        // The ad is now on screen, so the timeout must not fire.
        handler.removeCallbacks(timeoutTask);
        adData = item;
        splashView = new FrameLayout(mContext);
        splashView.setBackgroundColor(Color.WHITE);
        AdImageView image = new AdImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(MaterialHelper.from().getBitmap(item.getAdMaterial().getImageUrls().get(0)));
        image.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, int downX, int downY, int upX, int upY, boolean isHotArea) {
                // Every click is handled and reported with its touch points; the third-party click
                // event goes out only once per item.
                dealClick(item, false);
                reportAdClick(item, false, downX, downY, upX, upY);
                if (!item.getADMarkInfo().isReportClick()) {
                    item.getADMarkInfo().setReportClick(true);
                    reportAdThirdPartyEvent(item, Constants.AdEventType.CLICK, downX, downY, upX, upY,
                            -999, -999, -999, -999);
                }
                listener.onADClicked();
            }
        });
        splashView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Title and description are joined with a line break: "App" and "Fun" give "App\nFun", a
        // description alone gives "\nFun", and when both are empty no text view is added.
        String title = TextUtils.isEmpty(params.getAppTitle()) ? "" : params.getAppTitle();
        if (!TextUtils.isEmpty(params.getAppDesc())) {
            title = title + "\n" + params.getAppDesc();
        }
        // At density 3.0, 12 dp is 36 px, so the skip button gets 18 px of vertical padding and a
        // 72 px top margin.
        int gap = DensityUtils.dp2px(mContext, 12);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.BLACK);
            titleView.setBackgroundColor(Color.WHITE);
            titleView.setPadding(gap, gap, gap, gap);
            splashView.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        skipView = new TextView(mContext);
        skipView.setText("Skip " + secondsLeft);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        skipView.setPadding(gap, gap / 2, gap, gap / 2);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(2);
            }
        });
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(gap, gap * 2, gap, gap);
        splashView.addView(skipView, skipParams);
        ((ViewGroup) mContext.findViewById(android.R.id.content)).addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(countdownTask, 1000);
        // The show flag is set now, even though the show itself is reported after layout.
        item.getADMarkInfo().setReportShow(true);
        // the area the ad covers is known once it is laid out
        splashView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on the first call, so the show is reported once even if the layout
                // changes later.
                view.removeOnLayoutChangeListener(this);
                int[] leftTop = DeviceInfo.getLeftTop(view);
                int[] rightBottom = DeviceInfo.getRightBottom(view);
                reportAdShow(item, leftTop[0], leftTop[1], rightBottom[0], rightBottom[1]);
            }
        });
        reportAdThirdPartyEvent(item, Constants.AdEventType.SHOW);
        listener.onADPresent();
    }

    /**
     * @param reason 1 time is up, 2 skipped
     */
    private void dismiss(int reason) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(countdownTask);
        // adData is set in present, the only place where the countdown and the skip button that
        // lead here are created, so it is not null.
        adData.getADMarkInfo().setReportClose(true);
        reportAdClosed(adData, reason);
        listener.onADDismissed();
    }

    public void close() {
        // Marks the ad finished so that late fetch results and dismiss do nothing, then cancels
        // both scheduled tasks.
        finished = true;
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(countdownTask);
        // Removes the overlay only if it is still attached; calling close again finds splashView
        // null.
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }
}
