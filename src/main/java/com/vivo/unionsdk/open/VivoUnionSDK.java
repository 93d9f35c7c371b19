/*
 * A thin static front: initSdk passes on to the VersionUtils singleton, and exit shows a
 * confirmation dialog.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.unionsdk.VersionUtils;

// The SDK's entry points for the app.
public final class VivoUnionSDK {

    public static void initSdk(Context context, String appId, boolean debug) {
        // Call this before any other SDK use; debug also turns on logging and the manifest check.
        VersionUtils.getInstance().init(context, appId, debug);
    }

    // Asks whether to leave the game and tells the callback the answer.
    public static void exit(Activity activity, final VivoExitCallback callback) {
        // Needs the UI thread and a running activity, as any dialog does.
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
