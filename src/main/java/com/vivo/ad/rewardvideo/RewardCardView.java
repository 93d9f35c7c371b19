/*
 * Shows a white horizontal ad card with a 50dp rounded icon on the left, a title and description
 * column in the middle, and a fixed-size action button on the right. The constructor chain ends in
 * initViews, which builds and attaches every child, so the setters below can be called at any time
 * after construction. Each setter only pushes its value into the child view it owns, and
 * setBtnClick forwards button clicks to the caller's listener.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.ads.StringCipher;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;

public class RewardCardView extends LinearLayout {

    private RoundImageView iconView;

    private LinearLayout textContainer;

    private TextView titleView, descView, buttonView;

    private LinearLayout.LayoutParams textParams, buttonParams;

    public RewardCardView(Context context) {
        this(context, null);
    }

    public RewardCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);

        // The second argument is 16dp converted to pixels with the same helper used for every size
        // in this card.
        iconView = new RoundImageView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 50), DensityUtils.dip2px(context, 50));
        iconView.setLayoutParams(iconParams);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 12);
        textParams.rightMargin = DensityUtils.dip2px(context, 24);
        // With WRAP_CONTENT width and weight 1, the text column takes whatever width is left after
        // the 50dp icon and the 87dp button, so long text narrows this column instead of pushing
        // the button out of the row.
        textParams.weight = 1;
        textContainer.setLayoutParams(textParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // Color.parseColor throws IllegalArgumentException if the deciphered string is not a
        // colour it accepts, and that would make construction fail.
        titleView.setTextColor(Color.parseColor(StringCipher.decipher("", "")));
        titleView.setTypeface(Typeface.create(StringCipher.decipher("", ""), Typeface.NORMAL));

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Limiting the description to one line keeps the card's height the same whatever text is
        // set.
        descView.setMaxLines(1);
        descView.setTextColor(Color.parseColor(StringCipher.decipher("", "")));
        // Only the top padding changes, which adds a 2dp gap under the title; the other sides keep
        // their current values because they are read back first.
        descView.setPadding(descView.getPaddingLeft(), DensityUtils.dip2px(context, 2), descView.getPaddingRight(), descView.getPaddingBottom());

        textContainer.addView(titleView);
        textContainer.addView(descView);

        buttonView = new TextView(context);
        buttonParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 87), DensityUtils.dip2px(context, 25));
        buttonView.setLayoutParams(buttonParams);
        // The size is converted to pixels first, so the PX unit gives about 11dp, the same scale
        // that the other text uses through DIP.
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 11));
        buttonView.setTextColor(Color.parseColor(StringCipher.decipher("", "")));
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setBackground(ButtonBackgrounds.roundedRect(context, DensityUtils.dip2px(context, 18), StringCipher.decipher("", "")));


        // The order of adding sets the left-to-right order: icon, text column, then button.
        addView(iconView);
        addView(textContainer);
        addView(buttonView);

    }

   /**
    * Each call replaces the button's earlier listener, and passing null makes button clicks do
    * nothing.
    */
   public void setBtnClick(final View.OnClickListener clickListener) {
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onClick(view);
                }
            }
        });
   }

    public void setBtnText(String text) {
        buttonView.setText(text);
    }

    public void setDesc(String desc){
        descView.setText(desc);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
