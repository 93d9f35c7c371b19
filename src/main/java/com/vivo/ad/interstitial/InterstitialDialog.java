/*
 * Builds the interstitial as a plain Dialog assembled in code from an InterstitialMaterial: a
 * white frame holding a vertical body, an ad mark at the bottom end and a close button at the top
 * end. Clicks on the image or action button go to the supplied ClickListener with the view's size
 * and touch-down point, while the close button only dismisses. When shown, the dialog passes the
 * screen box of its root to an optional InterstitialDialogListener, and setInterstitialStyle sizes
 * the window.
 */
package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdActionButton;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.ClickListener;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ViewUtils;

/**
 * The interstitial ad: its image (or icon, title and text), action button, ad mark and close button.
 */
public class InterstitialDialog extends Dialog {
    private final FrameLayout root;
    private InterstitialDialogListener dialogListener;

    public InterstitialDialog(Context context, NormalAppInfo appInfo, InterstitialMaterial material,
                              final ClickListener clickListener) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        OnADWidgetClickListener widgetListener = new OnADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, int downX, int downY, int upX, int upY, boolean isHotArea) {
                // Only the down point is forwarded; the up point and isHotArea are dropped and
                // false is always sent.
                clickListener.onClick(view, view.getWidth(), view.getHeight(), downX, downY, false);
            }
        };
        // A 10 dp unit reused for padding, margins and the RoundImageView argument.
        int gap = DensityUtils.dp2px(context, 10);
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        // An image wins over the icon; the icon gets no click listener, so only the image and
        // button forward clicks.
        if (material.image != null) {
            AdImageView image = new AdImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(material.image);
            image.setOnADWidgetClickListener(widgetListener);
            body.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            RoundImageView icon = new RoundImageView(context, gap);
            icon.setImageBitmap(material.icon);
            int iconSize = DensityUtils.dp2px(context, 64);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.topMargin = gap * 3;
            body.addView(icon, iconParams);
        }
        // Title then description each get a text view only when non-empty.
        for (String text : new String[]{material.title, material.desc}) {
            if (!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextColor(Color.DKGRAY);
                textView.setPadding(gap, gap / 2, gap, 0);
                body.addView(textView);
            }
        }
        // The button appears for app or rpk ads, except ad style 6.
        if ((material.appAd || material.rpkAd) && material.adStyle != 6) {
            AdActionButton button = new AdActionButton(context);
            // A null appInfo counts as not installed.
            boolean installed = appInfo != null && CommonHelper.isAppInstalled(context, appInfo.getAppPackage());
            // Open when installed or either deeplink is marked available, otherwise Download.
            button.setText(installed || material.normalDeeplinkAvailable || material.rpkDeeplinkAvailable
                    ? "Open" : "Download");
            button.setBackgroundColor(0xFF1E88E5);
            button.setOnADWidgetClickListener(widgetListener);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 120),
                    DensityUtils.dp2px(context, 36));
            buttonParams.setMargins(gap, gap, gap, gap);
            body.addView(button, buttonParams);
        }
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout tagLayout = new LinearLayout(context);
        tagLayout.setBackgroundColor(0x99000000);
        // The mark is added only if ViewUtils reports it filled the container; added after the
        // body so it draws over it.
        if (ViewUtils.isAddTagToContainer(context, material.adLogo, material.adText, material.tag, tagLayout)) {
            root.addView(tagLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }

        TextView close = new TextView(context);
        close.setText("X");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int closeSize = DensityUtils.dp2px(context, 28);
        // Added last so the close button sits above the body and the mark.
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        setContentView(root);
        // A transparent window background leaves only the white root visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The listener is read at show time, so setDialogListener works any time before
                // show.
                if (dialogListener != null) {
                    int[] leftTop = DeviceInfo.getLeftTop(root);
                    int[] rightBottom = DeviceInfo.getRightBottom(root);
                    dialogListener.onShown(dialog, leftTop[0], leftTop[1], rightBottom[0], rightBottom[1]);
                }
            }
        });
    }

    public void setDialogListener(InterstitialDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * 1: full screen; otherwise a card of 300 dp in the middle.
     */
    public void setInterstitialStyle(int style) {
        // Style 0 and any other value besides 1 give the 300 dp card with content height.
        int width = style == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtils.dp2px(getContext(), 300);
        int height = style == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    /**
     * Receives the root's corner coordinates once the dialog is shown.
     */
    public interface InterstitialDialogListener {
        void onShown(DialogInterface dialog, int left, int top, int right, int bottom);
    }
}
