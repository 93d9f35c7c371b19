/*
 * Clears the banner and the overlay's ads whenever a new game screen starts.
 */
package com.jm.ads;

import android.app.Activity;

public final class AdInitializer {
    // A new game screen starts without the ads of the one before.
    public static void init(Activity activity) {
        AdController controller = AdController.getInstance();
        controller.destroyAds();
        controller.dismissAds();
    }
}
