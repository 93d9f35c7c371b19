/*
 * Defines the click callback carrying the view, the press and release positions, and a hot-area
 * flag.
 */
package com.vivo.ad.view;

import android.view.View;

public interface OnADWidgetClickListener {
    void onWidgetClick(View view, int downX, int downY, int upX, int upY, boolean isHotArea);
}
