package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.DensityUtils;

public class TouchTextButton      extends TextView implements View.OnClickListener, View.OnTouchListener {

    private int rawX, rawY, localX, localY;
    private PositionClickListener listener;

    public TouchTextButton(Context context) {
        this(context, null);
    }

    public TouchTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();

        drawable.setColor(ColorPalette.parseColor(decrypt("RC4pAQlEWA==")));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 18f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // remember where the finger was lifted so the click can report it
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPositionClick(rawX, rawY, localX, localY);
        }
    }

    public void setOnAWClickListener(PositionClickListener listener) {
        this.listener = listener;
    }

    public interface PositionClickListener {
        public void onPositionClick(int rawX, int rawY, int localX, int localY);
    }

    private static String decrypt(String str) {
        return StringCipher.decrypt(str, "gho89uk*8");
    }
}
