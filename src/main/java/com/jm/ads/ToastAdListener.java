package com.jm.ads;

import android.app.Activity;
import android.widget.Toast;

final class ToastAdListener implements AdEventListener {

    final AdManager adManager;
    final Activity activity;
    final AdEventListener listener;

    ToastAdListener(AdManager adManager, Activity activity, AdEventListener listener) {
        this.adManager = adManager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event) {
        if (3 == event || 7 == event ||
                9 == event) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                }
            });
        }
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
