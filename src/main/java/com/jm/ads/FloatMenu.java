/*
 * Builds a floating logo button and a vertical menu of PopupData rows from a Builder, then
 * attaches both to an activity's content. The constructor creates every view at once, so the
 * Builder's fields must be filled in first: items is read there, and itemClickListener is read on
 * the first row click. Tapping the button toggles the menu. Tapping a row hides the menu and
 * passes the row's index and item to the listener. show() adds the views once, and only when
 * visible is set.
 */
package com.jm.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

// A floating button over the game; a tap opens or closes its menu of items.
public final class FloatMenu {

    public interface OnItemClickListener {
        void onItemClick(int position, PopupData item);
    }

    /**
     * A plain holder read by the constructor and by show(); position 0 selects the left corner and
     * any other value the right, and expanded decides whether the menu starts open.
     */
    public static final class Builder {
        Activity activity;
        Bitmap logo;
        boolean visible;
        int backgroundColor;
        Drawable menuBackground;
        List<PopupData> items;
        int position;
        boolean expanded;
        OnItemClickListener itemClickListener;
    }

    private final Builder builder;
    final ImageView button;
    final LinearLayout menu;

    FloatMenu(Builder builder) {
        this.builder = builder;
        Activity activity = builder.activity;
        button = new ImageView(activity);
        button.setImageBitmap(builder.logo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menu is assigned after this listener is created; that works because a click can
                // only arrive once the constructor has finished.
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackground(builder.menuBackground);
        menu.setVisibility(builder.expanded ? View.VISIBLE : View.GONE);
        for (int i = 0; i < builder.items.size(); i++) {
            // Copied into finals so that each row's listener keeps its own index and item rather
            // than the loop's last values.
            final int position = i;
            final PopupData item = builder.items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.title);
            row.setTextColor(0xFF333333);
            row.setBackgroundColor(builder.backgroundColor);
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(activity.getResources(), item.icon), null, null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.setVisibility(View.GONE);
                    FloatMenu.this.builder.itemClickListener.onItemClick(position, item);
                }
            });
            menu.addView(row);
        }
    }

    // Puts the button and its menu over the activity's content, in the corner the position names (0: top left).
    void show() {
        // A button that already has a parent means show() already ran; adding it again would throw
        // IllegalStateException, so repeated calls return here.
        if (!builder.visible || button.getParent() != null) {
            return;
        }
        int gravity = (builder.position == 0 ? Gravity.START : Gravity.END) | Gravity.TOP;
        LinearLayout panel = new LinearLayout(builder.activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(button);
        panel.addView(menu);
        builder.activity.addContentView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }
}
