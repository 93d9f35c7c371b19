/*
 * Each lookup passes the context to ProviderConfig.init and reads one answer from its result:
 * whether it is supported, the first value as the oaid, the second as the vaid.
 */
package com.vivo.mobilead.util.provider;

import android.content.Context;

/**
 * The device's advertising identifiers, read through ProviderConfig.
 */
public class IdentifierHelper {
    public static boolean isSupported(Context context) {
        return ProviderConfig.init(context).isEnabled();
    }

    public static String getOaid(Context context) {
        return ProviderConfig.init(context).getFirstValue();
    }

    public static String getVaid(Context context) {
        return ProviderConfig.init(context).getSecondValue();
    }
}
