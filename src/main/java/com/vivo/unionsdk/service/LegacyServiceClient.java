/*
 * Only the constructor differs from RemoteServiceClient: it passes 0 as the API version, and
 * everything else follows the base class with that value.
 */
package com.vivo.unionsdk.service;

import android.content.Context;

// The client for a service app that is absent or older than the mode needs: it binds like the remote client,
// with API version 0, so it registers the old callbacks; with no service app its retries end in state 3.
public class LegacyServiceClient extends RemoteServiceClient {

    public LegacyServiceClient(Context context, String appKey, int mode, Listener listener) {
        super(context, appKey, mode, 0, listener);
    }
}
