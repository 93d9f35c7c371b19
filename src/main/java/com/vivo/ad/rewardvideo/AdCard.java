/*
 * Builds the reward video's end card in code, layer by layer, as one FrameLayout. A full-size
 * background image sits at the bottom and a translucent panel is centred over it. The panel holds
 * the icon, a text column (title, description, score row) and the action button. The ad-mark
 * container sits at the bottom start corner and the close button at the top end corner. Subclasses
 * choose only the panel's orientation. Callers then fill the views through the setters and attach
 * click listeners to the button and close button.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The card shown over the reward video at its end: background, icon, title, text, score, button, ad mark
 * and close button.
 */
public abstract class AdCard extends FrameLayout {
    private final ImageView background;
    private final RoundImageView icon;
    private final TextView title;
    private final TextView desc;
    private final LinearLayout scoreRow;
    private final TextView button;
    private final LinearLayout adTagView;
    private final TextView close;
    private StarRatingView stars;
    private TextView downloadCount;

    /**
     * orientation is a LinearLayout orientation and lays out the panel's icon, texts and button
     * either in a column or in a row.
     */
    protected AdCard(Context context, int orientation) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // One 12dp step sets the panel padding, the icon's corner radius, the text padding (half
        // of it vertically), the button padding (double horizontally, half vertically) and the
        // close button's margins.
        int gap = DensityUtils.dp2px(context, 12);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it is drawn beneath everything added later; CENTER_CROP fills the whole
        // card and crops any overflow.
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(orientation);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0xDDFFFFFF);
        panel.setPadding(gap, gap, gap, gap);
        icon = new RoundImageView(context, gap);
        int iconSize = DensityUtils.dp2px(context, 60);
        panel.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(gap, gap / 2, gap, gap / 2);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        desc = new TextView(context);
        desc.setTextColor(Color.DKGRAY);
        scoreRow = new LinearLayout(context);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        texts.addView(title);
        texts.addView(desc);
        texts.addView(scoreRow);
        panel.addView(texts);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF1E88E5);
        button.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
        panel.addView(button);
        // The panel spans the card's width, takes only the height its children need and is centred
        // vertically over the background.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adTagView = new LinearLayout(context);
        adTagView.setBackgroundColor(0x99000000);
        // The ad-mark container starts empty; callers reach it through getAdTagView and add their
        // own views to it.
        addView(adTagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        close = new TextView(context);
        close.setText("X");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        int closeSize = DensityUtils.dp2px(context, 30);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END);
        closeParams.setMargins(gap, gap, gap, gap);
        // Added last, so the close button is drawn above the panel and the background, inset one
        // gap from the top end corner.
        addView(close, closeParams);
    }

    /**
     * Returns the card itself, so callers can place it as a plain View.
     */
    public View getView() {
        return this;
    }

    public LinearLayout getAdTagView() {
        return adTagView;
    }

    public void setBg(Bitmap bitmap) {
        background.setImageBitmap(bitmap);
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    /**
     * The star view and the download-count text are created on the first call with shown true and
     * are reused afterwards. A call with false before that only hides the empty row.
     */
    public void setScoreState(boolean shown) {
        if (shown && stars == null) {
            stars = new StarRatingView(getContext());
            downloadCount = new TextView(getContext());
            downloadCount.setTextColor(Color.DKGRAY);
            scoreRow.addView(stars);
            scoreRow.addView(downloadCount);
        }
        scoreRow.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Precondition: setScoreState(true) must have been called first, because stars is created only
     * there.
     */
    public void setScore(float score) {
        stars.setRating(score);
    }

    /**
     * Same precondition as setScore: downloadCount exists only after setScoreState(true).
     */
    public void setDownloadCount(String text) {
        downloadCount.setText(text);
    }

    public void setBtnText(String text) {
        button.setText(text);
    }

    public void setBtnClick(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setCloseClick(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
