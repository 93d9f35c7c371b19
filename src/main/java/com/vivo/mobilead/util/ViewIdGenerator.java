/*
 * Delegates to View.generateViewId, which returns ids that do not clash with build-time resource
 * ids.
 */
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
