/*
 * Builds the ad's action button as centred white text with the default label "Open". Its clicks
 * reach the OnADWidgetClickListener through a TouchTracker.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The ad's action button (download, open).
 */
public class AdActionButton extends TextView {
    /**
     * The tracker makes itself this view's touch and click listener when it is constructed, so
     * setting another one directly would replace it.
     */
    private final TouchTracker tracker = new TouchTracker(this);

    public AdActionButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText("Open");
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        tracker.setListener(listener);
    }
}
