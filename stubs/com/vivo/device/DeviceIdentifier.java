// Stand-in for the device library the ad SDK uses (com.vivo.device): the members it calls.
package com.vivo.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifier {
    /**
     * The device's identifier: its ANDROID_ID.
     */
    public static String getIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
