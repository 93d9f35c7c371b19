/*
 * Every SDK test uses these static helpers. initSdk sets the server on the ad manager singleton
 * before init, so a test's requests go to its own server. waitUntil is how tests meet work that
 * finishes on other threads.
 */
package com.vivo.mobilead;

import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK against a server and waits for its background work, running the main looper meanwhile.
 */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    public static void initSdk(String serverUrl) {
        // The test server is set before init, so init already runs with it.
        VivoAdManager.getInstance().useTestServer(serverUrl);
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
    }

    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a main looper idle, at least about 5 seconds in
        // all. The condition is checked before each round, so one already true returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so the last idle counts; a timeout fails with the
        // given name.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
