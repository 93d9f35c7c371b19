/*
 * Adds a bar across the top of the activity's content view, with a label and an Open button that
 * launches the named package and then removes the bar. show builds the bar and keeps it in a field
 * so dismiss can detach it. dismiss runs after Open is tapped and may also be called by the owner.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar that offers to open an app the user installed from an ad.
 */
public class FloatingWindow {
    private final Activity activity;
    private LinearLayout bar;

    public FloatingWindow(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String label) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content view nothing is shown, and bar keeps its previous value.
        if (content == null) {
            return;
        }
        bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xEE333333);
        int padding = DensityUtils.dp2px(activity, 10);
        bar.setPadding(padding, padding, padding, padding);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the label take all the space the button does not use.
        bar.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView openButton = new TextView(activity);
        openButton.setText("Open");
        openButton.setTextColor(Color.WHITE);
        openButton.setBackgroundColor(0xFF1E88E5);
        openButton.setPadding(padding, padding / 2, padding, padding / 2);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                // There is no launch intent if the package is not installed or has no launcher
                // activity; the bar is still dismissed.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });
        bar.addView(openButton);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void dismiss() {
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        // Clearing the field makes a second dismiss do nothing.
        bar = null;
    }
}
