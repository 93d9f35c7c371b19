/*
 * Draws a rating as a row of five star images, each chosen from full, half and empty bitmaps
 * loaded from assets. Each change to the rating or the star size removes every child and rebuilds
 * the row through addStars. onMeasure then sets the view's size from the star count, size and
 * margin.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

public class StarRatingView extends LinearLayout {

    private int starCount; // 星星总数
    private float rating; // 评分
    private Bitmap fullStar;
    private Bitmap emptyStar;
    private Bitmap halfStar;

    private int starWidth; // 星星图片宽度
    private int starHeight; // 星星图片高度
    private int starMargin; // 星星图片间隙


    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        fullStar = AssetsTool.getBitmap(context, StringCipher.decipher("", ""));
        emptyStar = AssetsTool.getBitmap(context, StringCipher.decipher("", ""));
        halfStar = AssetsTool.getBitmap(context, StringCipher.decipher("", ""));
        // The full star's natural pixel size is used for all three kinds of star until setStarSize
        // replaces it.
        starWidth = fullStar.getWidth();
        starHeight = fullStar.getHeight();
        starCount = 5;
        rating = 5;
        starMargin = DensityUtils.dip2px(context, 3);
        addStars(getContext());

    }

    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // Every star gets the left margin, including the first one.
            layoutParams.leftMargin = starMargin;
            // Fractions from .3 to .7 show a half star, below .3 an empty star, and above .7 a
            // full star. For a rating of 3.5, stars 0 to 2 are full, star 3 is half (3.3 ≤ 3.5 ≤
            // 3.7) and star 4 is empty. A rating of exactly 1 still gives star 0 a full star.
            Bitmap bitmap = rating > (i + 1) ? fullStar :
                    ((rating < (float) i + 0.3f) ? emptyStar : (rating >= (float) i + 0.3f && rating <= (float) i + 0.7f ? halfStar : fullStar));
            star.setImageBitmap(bitmap);
            addView(star, layoutParams);
        }
    }

    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            // Width and height are taken as dp. Values that are zero or negative are ignored, but
            // requestLayout still runs.
            starWidth = DensityUtils.dip2px(getContext(), width);
            starHeight = DensityUtils.dip2px(getContext(), height);
            removeAllViews();
            addStars(getContext());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement is replaced and the measure specs are ignored. With 30px stars
        // and a 9px margin: 5*30 + 4*9 + 10 = 196.
        int width = starCount * starWidth + (starCount - 1) * starMargin + 10;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, starHeight);
    }

    public void setRating(float rating) {
        // Only the upper end is clamped to starCount, so a negative rating is kept and shows all
        // stars empty.
        this.rating = rating > (float) starCount ? (float) starCount : rating;
        removeAllViews();
        addStars(getContext());
    }
}
