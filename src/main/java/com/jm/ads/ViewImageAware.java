package com.jm.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

// The image loader's ViewAware, with its two hooks under the names ImageViewAware overrides.
public abstract class ViewImageAware extends ViewAware {

    public ViewImageAware(final View view) {
        super(view);
    }

    protected abstract void displayBitmap(Bitmap imageBitmap, View view);

    protected abstract void displayDrawable(Drawable imageDrawable, View view);

    @Override
    protected final void setImageBitmapInto(final Bitmap imageBitmap, final View view) {
        displayBitmap(imageBitmap, view);
    }

    @Override
    protected final void setImageDrawableInto(final Drawable imageDrawable, final View view) {
        displayDrawable(imageDrawable, view);
    }
}
