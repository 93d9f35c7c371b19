/*
 * Starts a ManifestChecker only while the logger's debug flag is on, so with debug off no check
 * runs at all.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.jm.ads.Logger;

// Checks the app's manifest against the SDK's in the background. Debug runs only (initSdk's debug flag):
// a failed check throws, to stop the developer. (doInBackground reads its parameters as Void[].)
public final class ManifestHelper {

    public static void init(Context context) {
        if (Logger.debugEnabled) {
            // A new checker on each call, started with an empty parameter array.
            new ManifestChecker(context).execute(new Void[0]);
        }
    }
}
