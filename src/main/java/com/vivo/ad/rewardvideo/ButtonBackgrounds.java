/*
 * Makes a solid-colour drawable with rounded corners, for use as a button background.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ButtonBackgrounds {
    public static GradientDrawable roundedRect(Context context, int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // name it does not know or a wrong hex length.
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
