/*
 * Forwards each package broadcast's package name to AdCacheManager.activateEntry.
 */
package com.vivo.mobilead.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hears that a package was installed and lets AdCacheManager offer to open it.
 */
public class AppChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            // Package broadcasts carry a package: URI, whose scheme-specific part is the package
            // name itself.
            AdCacheManager.getInstance().activateEntry(data.getSchemeSpecificPart());
        }
    }
}
