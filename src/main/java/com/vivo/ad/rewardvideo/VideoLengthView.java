package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class VideoLengthView extends LinearLayout {
    private TextView lengthText;
    private TextView closeButton;

    public VideoLengthView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int height = DensityUtils.dp2px(getContext(), 33f);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable drawable = new GradientDrawable();

        drawable.setColor(ColorPalette.parseColor(decrypt("RFBfCAlFWxoI")));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 16f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
        setPadding(DensityUtils.dp2px(context, 8f), 0, DensityUtils.dp2px(context, 8f), 0);

        LayoutParams lp = new LayoutParams(height, height);

        lengthText = new TextView(context);
        lengthText.setGravity(Gravity.CENTER);
        lengthText.setTextColor(ColorPalette.parseColor(decrypt("RC4pAQlEWA==")));
        lengthText.setId(ViewUtils.generateViewId());
        lengthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(lengthText, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);

        closeButton = new TextView(context);
        closeButton.setTextColor(ColorPalette.parseColor(decrypt("RC4pfn8zLQ==")));
        closeButton.setId(ViewUtils.generateViewId());
        closeButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText(decrypt("gu3c0a7Y"));
        closeButton.setVisibility(View.GONE);
        lp.setMargins(0, 0, DensityUtils.dp2px(context, 8f), 0);
        addView(closeButton, lp);
    }

    public int getCurrentLength() {
        String text = lengthText.getText().toString();
        if (text.length() == 0) {
            return 0;
        }
        return Integer.valueOf(text.substring(0, text.length() - 1));
    }

    public void setOnCloseClickListener(final View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setShowCloseButton(boolean show) {
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setVideoLength(int videoPlayTime) {
        if (videoPlayTime < 0) {
            videoPlayTime = 0;
        }
        lengthText.setText(String.valueOf(videoPlayTime) + decrypt("FA=="));
    }

    private static String decrypt(String str) {
        return StringCipher.decrypt(str, "gho89uk*8");
    }
}
