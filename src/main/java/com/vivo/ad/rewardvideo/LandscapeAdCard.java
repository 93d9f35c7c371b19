/*
 * Builds the landscape end card by passing LinearLayout.HORIZONTAL to AdCard, so the icon, texts
 * and button line up in a row.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The end card with score in landscape: icon, texts and button side by side.
 */
public class LandscapeAdCard extends AdCard {
    public LandscapeAdCard(Context context) {
        super(context, LinearLayout.HORIZONTAL);
    }
}
