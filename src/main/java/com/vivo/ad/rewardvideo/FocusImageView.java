package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.AssetsTool;

public class FocusImageView extends ImageView implements View.OnTouchListener {
    private Context context;

    public FocusImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetsTool.getBitmap(getContext(), decrypt("Bg4EZ1oBGUZnCh0bXRcFBU0=")));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        return false;
    }

    private static String decrypt(String str) {
        return StringCipher.decrypt(str, "gho89uk*8");
    }
}
