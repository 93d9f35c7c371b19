/*
 * Receives the SDK's native ad load result and shows the first ad of the list in the given
 * container. When layoutId is set, the app's layout is inflated and its description, tag, image
 * and close views are filled by id; otherwise a plain vertical stack of image, title, description
 * and a cancel button is built. Events go to the controller's reportEvent and, as numeric codes,
 * to the listener. controller.adShowing is true from the moment the ad is shown until close()
 * runs, and shownAt times how long a reward ad stayed up.
 */
package com.jm.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeResponse;

import java.util.List;

// Shows the native ad the SDK loaded in the container: its image and texts in the app's layout when it has one
// (else in plain views), a close button when the config asks for it, and for a reward ad (one with a reward tag)
// the reward once it has been up for the threshold's seconds.
final class NativeFeedLoadCallback implements NativeAdListener {
    final AdController controller;
    final AdEventListener listener;
    final Activity activity;
    final String adId;
    final boolean showCloseButton;
    final int layoutId;
    final ViewGroup container;
    final int descId;
    final int imageId;
    final int closeId;
    final int tagId;
    final String rewardTag;
    final int videoDurationThreshold;
    /**
     * Set when the view is attached; close() compares the time since then with
     * videoDurationThreshold seconds.
     */
    private long shownAt;

    NativeFeedLoadCallback(AdController controller, AdEventListener listener, Activity activity, String adId,
                           boolean showCloseButton, int layoutId, ViewGroup container, int iconId, int descId,
                           int imageId, int logoId, int buttonId, int closeId, int tagId, String rewardTag,
                           int videoDurationThreshold) {
        this.controller = controller;
        this.listener = listener;
        this.activity = activity;
        this.adId = adId;
        this.showCloseButton = showCloseButton;
        this.layoutId = layoutId;
        this.container = container;
        this.descId = descId;
        this.imageId = imageId;
        this.closeId = closeId;
        this.tagId = tagId;
        this.rewardTag = rewardTag;
        this.videoDurationThreshold = videoDurationThreshold;
    }

    @Override
    public void onADLoaded(List<NativeResponse> ads) {
        // A null or empty list is handled as a no-fill, reporting code 3 with an empty message.
        if (ads == null || ads.isEmpty()) {
            onNoAD(null);
            return;
        }
        // Only the first ad is used; any others in the list are dropped.
        NativeResponse ad = ads.get(0);
        View view;
        View close;
        if (layoutId != 0) {
            view = LayoutInflater.from(activity).inflate(layoutId, container, false);
            setText(view, descId, ad.getDesc());
            // The reward tag goes into the tagId view; a null tag still overwrites that view's
            // text, leaving it blank.
            setText(view, tagId, rewardTag);
            View image = view.findViewById(imageId);
            if (image instanceof ImageView) {
                ((ImageView) image).setImageBitmap(ad.getImage());
            }
            // close stays null when the layout has no view with closeId, and the null check below
            // then skips the close wiring.
            close = view.findViewById(closeId);
        } else {
            LinearLayout plain = new LinearLayout(activity);
            plain.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(activity);
            image.setImageBitmap(ad.getImage());
            TextView title = new TextView(activity);
            title.setText(ad.getTitle());
            TextView desc = new TextView(activity);
            desc.setText(ad.getDesc());
            close = new Button(activity);
            ((Button) close).setText(android.R.string.cancel);
            plain.addView(image);
            plain.addView(title);
            plain.addView(desc);
            plain.addView(close);
            view = plain;
        }
        if (close != null) {
            // With showCloseButton false the close view is hidden, so the ad leaves only through a
            // direct call to close().
            close.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // Clearing first leaves exactly one ad view in the container.
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        ad.registerView(view);
        controller.adShowing = true;
        shownAt = System.currentTimeMillis();
        // A show is reported as event 1 of type "native"; a load failure reports 3 and a click
        // reports 4.
        controller.reportEvent(activity, adId, "", "native", false, 1);
    }

    /**
     * Does nothing when the view has no child with that id or the child is not a TextView.
     */
    private static void setText(View view, int id, String text) {
        View child = view.findViewById(id);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // A null error, as from the empty-list case, reports an empty message.
        controller.reportEvent(activity, adId, "", "native", false, 3, error == null ? "" : error.getErrorMsg());
        if (listener != null) {
            listener.onEvent(3);
        }
    }

    @Override
    public void onClick(NativeResponse ad) {
        controller.reportEvent(activity, adId, "", "native", false, 4);
        if (listener != null) {
            // The listener gets 1 for a click, while reportEvent receives 4.
            listener.onEvent(1);
        }
    }

    // Closed by the player: a reward ad closed before its time earns nothing (9).
    void close() {
        container.removeAllViews();
        controller.adShowing = false;
        if (listener == null) {
            return;
        }
        if (rewardTag != null && !rewardTag.isEmpty()) {
            // The threshold is converted to milliseconds as a long. For example, with a threshold
            // of 15 and the ad up for 12,000 ms, 12000 < 15000, so 9 is sent; at 15,000 ms or
            // more, 6 is sent.
            boolean earned = System.currentTimeMillis() - shownAt >= videoDurationThreshold * 1000L;
            listener.onEvent(earned ? 6 : 9);
        }
        // Event 4 follows every close, after the reward result when there is one.
        listener.onEvent(4);
    }
}
