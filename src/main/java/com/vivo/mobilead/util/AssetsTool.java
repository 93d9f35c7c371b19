/*
 * Loads bitmaps from the app's assets, wraps them as drawables, and combines a pressed and a
 * normal drawable into one state list. A missing or unreadable asset gives null from both
 * getBitmap and getDrawable.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;

/**
 * Images the SDK ships in the app's assets, looked up by file name.
 */
public class AssetsTool {
    public static Bitmap getBitmap(Context context, String name) {
        // try-with-resources closes the stream whether decoding succeeds or not.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            VADLog.w("AssetsTool", "no asset " + name);
            return null;
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getStateListDrawable(Context context, Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Order matters: a state list uses the first matching entry, and the empty state matches
        // everything, so pressed must be added first.
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
