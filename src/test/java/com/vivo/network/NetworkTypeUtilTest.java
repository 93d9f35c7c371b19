/*
 * Checks that NetworkTypeUtil.getNetworkType returns the device's Settings.Secure ANDROID_ID
 * value, whatever its name suggests.
 */
package com.vivo.network;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkTypeUtilTest {
    @Test
    public void answersTheDeviceIdentifier() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets a known ANDROID_ID so the returned value can be compared exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", NetworkTypeUtil.getNetworkType(app));
    }
}
