/*
 * Builds an ImageView whose clicks go to an OnADWidgetClickListener, with press and release
 * positions, through a TouchTracker.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The ad's image.
 */
public class AdImageView extends ImageView {
    private final TouchTracker tracker = new TouchTracker(this);

    public AdImageView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        tracker.setListener(listener);
    }
}
