/*
 * Builds the "keep watching?" panel in code: a centred text above a row of two equal-width
 * buttons, close and continue. Callers set the text, the button labels and the continue colour,
 * and attach a click listener to each button. Both buttons start with the default colours shown
 * below until setContinueButtonTextColor changes the continue button's colour.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * The panel over the reward video that asks whether to keep watching: a text and two buttons.
 */
public class ContinueDialog extends LinearLayout {
    private final TextView textView;
    private final TextView closeButton;
    private final TextView continueButton;

    public ContinueDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // The same 12dp step pads the text and both buttons.
        int gap = DensityUtils.dp2px(context, 12);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(gap, gap, gap, gap);
        addView(textView);
        LinearLayout buttons = new LinearLayout(context);
        closeButton = new TextView(context);
        closeButton.setTextColor(Color.DKGRAY);
        continueButton = new TextView(context);
        continueButton.setTextColor(0xFF1E88E5);
        // Both buttons get width 0 and weight 1, so they share the row equally; with a 300px row,
        // each is 150px wide whatever its label.
        for (TextView button : new TextView[]{closeButton, continueButton}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(gap, gap, gap, gap);
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setCloseButtonText(String text) {
        closeButton.setText(text);
    }

    public void setContinueButtonText(String text) {
        continueButton.setText(text);
    }

    /**
     * The colour is a string such as "#FF1E88E5" passed to Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setContinueButtonTextColor(String color) {
        continueButton.setTextColor(Color.parseColor(color));
    }

    public void setCloseButtonClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setContinueButtonClickListener(View.OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }
}
