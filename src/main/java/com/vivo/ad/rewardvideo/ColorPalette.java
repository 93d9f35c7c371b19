package com.vivo.ad.rewardvideo;

import android.graphics.Color;

import com.jm.ads.StringCipher;

public class ColorPalette {
    public static int parseColor(String colorString) {
        return Color.parseColor(colorString);
    }

    public static final int TINT_COLOR;
    public static final int PANEL_COLOR;
    public static final int TIMER_COLOR;
    public static final int BUTTON_COLOR;

    static {
        TINT_COLOR = ColorPalette.parseColor(decrypt(""));
        PANEL_COLOR = ColorPalette.parseColor(decrypt(""));
        TIMER_COLOR = ColorPalette.parseColor(decrypt(""));
        BUTTON_COLOR = ColorPalette.parseColor(decrypt(""));
    }

    private static String decrypt(String str) {
        return StringCipher.decrypt(str, "gho89uk*8");
    }
}
