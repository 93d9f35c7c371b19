/*
 * Runnable posted to the main thread that makes the first bind attempt for a RemoteServiceClient
 * and, if that fails while fewer than three counted attempts have run, falls into the client's
 * retry loop.
 */
package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;

class BindRetryTask implements Runnable {
    final RemoteServiceClient owner;

    BindRetryTask(RemoteServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean success = owner.bindPluginService();
        Logger.d(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + owner.apiVersion
                        + StringCipher.decrypt("", "") + success);
        // The bind made in this task is not added to retryCount.
        if (!success && owner.retryCount < 3) {
            owner.connectWithRetry();
        }
    }
}
