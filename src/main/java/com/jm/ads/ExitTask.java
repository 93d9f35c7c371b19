package com.jm.ads;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

final class ExitTask implements Runnable {

    final AdManager adManager;
    final Activity activity;

    ExitTask(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // a second call within 2 seconds opens the exit dialog
        boolean doubleBackToExitPressedOnce = false;
        if (System.currentTimeMillis() - adManager.lastExitTime > 2000) {
            adManager.lastExitTime = System.currentTimeMillis();
        } else {
            doubleBackToExitPressedOnce = true;
        }

        if (doubleBackToExitPressedOnce) {
            VivoUnionSDK.exit(this.activity, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    activity.finish();
                }

                @Override
                public void onExitCancel() {

                }
            });
        }
        else {
            Toast.makeText(this.activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }
}
