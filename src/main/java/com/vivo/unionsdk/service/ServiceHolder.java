/*
 * Both tasks are posted to the main looper's handler; each call adds another pair, so repeated
 * calls pile up reconnect attempts.
 */
package com.vivo.unionsdk.service;

import android.os.Handler;
import android.os.Looper;

// Reconnects to the service app after its process went away: one try soon, one retry later.
public final class ServiceHolder {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void scheduleReconnect() {
        // One second after the call, and the retry at five seconds.
        handler.postDelayed(new ReconnectTask(this), 1000);
        handler.postDelayed(new RetryReconnectTask(this), 5000);
    }
}
