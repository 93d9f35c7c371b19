/*
 * Subclasses implement startConnection and report states through the listener; the fields are
 * package-private so the stubs can read them.
 */
package com.vivo.unionsdk.service;

import android.content.Context;

// A connection to the service app; it reports its outcome (a state) to the listener until it is released.
public abstract class BaseServiceClient {

    public interface Listener {
        void onResult(int state);
    }

    Context context;
    String appKey;
    int mode;
    Listener listener;

    BaseServiceClient(Context context, String appKey, int mode, Listener listener) {
        this.context = context;
        this.appKey = appKey;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void startConnection();

    public void release() {
        // After release the listener is null, so later results go nowhere and readers check for
        // null.
        listener = null;
    }
}
