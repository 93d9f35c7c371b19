/*
 * Static readers for the device fields: model and OS release come straight from android.os.Build,
 * the IMEI from TelephonyManager.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

// The device fields of a report.
public final class DeviceInfo {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // Empty when the app may not read it.
    public static String getImei(Context context) {
        // Any exception, such as a SecurityException or a null telephony service, is turned into
        // the empty string.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
