/*
 * Builds a RelativeLayout whose clicks on its own area go to an OnADWidgetClickListener through a
 * TouchTracker, which records the touch positions.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The ad's frame; a click on its free area counts as an ad click.
 */
public class AdContainerLayout extends RelativeLayout {
    /**
     * Installs itself as this layout's touch and click listener at construction.
     */
    private final TouchTracker tracker = new TouchTracker(this);

    public AdContainerLayout(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        tracker.setListener(listener);
    }
}
