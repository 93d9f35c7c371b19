/*
 * Builds the end card without a score by passing LinearLayout.VERTICAL to AdCard, so the icon,
 * texts and button stack.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The end card without score: icon, texts and button one under the other.
 */
public class DefaultAdCard extends AdCard {
    public DefaultAdCard(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
