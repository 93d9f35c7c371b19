/*
 * Adapts an ImageView to the image loader's ViewAware: it writes bitmaps and drawables into the
 * view, starts animated drawables and reports size and scale type. When the base class reports no
 * size yet, getWidth and getHeight fall back to reading private int fields of ImageView by
 * reflection and accept only positive values below Integer.MAX_VALUE. The view is held through
 * viewRef, so every method allows for it having been collected.
 */
package com.jm.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public final class ImageViewAware extends ViewAware {

    public ImageViewAware(final ImageView imageView) {
        super(imageView);
    }

    @Override
    protected final void setImageBitmapInto(final Bitmap imageBitmap, final View view) {
        ((ImageView) view).setImageBitmap(imageBitmap);
    }

    // Reads a private int field of ImageView by reflection; 0 if unset or unavailable
    private static int getFieldValue(final Object object, final String fieldName) {
        int n = 0;
        try {
            final Field declaredField = ImageView.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            final int intValue = (Integer) declaredField.get(object);
            // Zero, negative values and MAX_VALUE all count as no size, so an unset or unbounded
            // field yields 0.
            if (intValue > 0 && intValue < Integer.MAX_VALUE) {
                n = intValue;
            }
        } catch (Exception ex) {
            // A missing field or a non-Integer value is logged and yields 0.
            L.e(ex);
        }
        return n;
    }

    @Override
    protected final void setImageDrawableInto(final Drawable imageDrawable, final View view) {
        ((ImageView) view).setImageDrawable(imageDrawable);
        // An AnimationDrawable does not run until start is called, so without this the image would
        // stay on its first frame.
        if (imageDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) imageDrawable).start();
        }
    }

    @Override
    public final int getHeight() {
        int height = super.getHeight();
        // The reflective field is read only when the base size is zero or negative, for example
        // before layout.
        if (height <= 0) {
            final ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                height = getFieldValue(imageView, StringDecoder.decode(""));
            }
        }
        return height;
    }

    @Override
    public final int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            final ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                width = getFieldValue(imageView, StringDecoder.decode(""));
            }
        }
        return width;
    }

    @Override
    public final ViewScaleType getScaleType() {
        final ImageView imageView = (ImageView) this.viewRef.get();
        if (imageView != null) {
            // The scale type comes from the live view, and the base value is used only when the
            // view is gone.
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }
}
