/*
 * Builds the ad mark inside a LinearLayout supplied by the caller: an optional logo taken from
 * MaterialHelper's cache, then the ad text and the tag as white labels. The container is cleared
 * first, so calling it again rebuilds the mark instead of appending to it. The return value tells
 * the caller whether anything is left to show.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.marterial.MaterialHelper;

public class ViewUtils {
    public static int generateViewId() {
        return ViewIdGenerator.generateViewId();
    }

    public static boolean isAddTagToContainer(Context context, String adLogo, String adText, String tag,
                                              LinearLayout container) {
        // Uses a text size of 10, which also sizes the logo.
        return isAddTagToContainer(context, adLogo, adText, tag, container, 10);
    }

    /**
     * Fills the ad mark: the logo image (when loaded), then the ad text and the tag.
     *
     * @return whether the container has something to show
     */
    public static boolean isAddTagToContainer(Context context, String adLogo, String adText, String tag,
                                              LinearLayout container, int textSize) {
        if (container == null) {
            return false;
        }
        container.removeAllViews();
        // The logo is only read from the cache, never downloaded here, so it appears only if
        // MaterialHelper.load has already saved it.
        Bitmap logo = TextUtils.isEmpty(adLogo) ? null : MaterialHelper.from().getBitmap(adLogo);
        if (logo != null) {
            ImageView logoView = new ImageView(context);
            logoView.setImageBitmap(logo);
            // The logo is a square of textSize dp, e.g. 10 dp a side with the default.
            container.addView(logoView, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, textSize),
                    DensityUtils.dp2px(context, textSize)));
        }
        for (String text : new String[]{adText, tag}) {
            if (!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextSize(textSize);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(DensityUtils.dp2px(context, 3), 0, DensityUtils.dp2px(context, 3), 0);
                container.addView(textView);
            }
        }
        // False when the logo is missing and both texts are empty.
        return container.getChildCount() > 0;
    }
}
