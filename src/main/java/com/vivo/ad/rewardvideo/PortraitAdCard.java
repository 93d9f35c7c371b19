/*
 * Builds the portrait end card by passing LinearLayout.VERTICAL to AdCard, so its parts stack in a
 * column.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The end card with score in portrait: one under the other.
 */
public class PortraitAdCard extends AdCard {
    public PortraitAdCard(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
