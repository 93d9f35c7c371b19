/*
 * Defines a click callback carrying the view, its width and height, the press position and a
 * panel-visibility flag.
 */
package com.vivo.ad.view;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int width, int height, int downX, int downY, boolean isLegacyDownloadPanelVisible);
}
