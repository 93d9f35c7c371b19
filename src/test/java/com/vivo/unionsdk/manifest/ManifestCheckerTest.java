/*
 * Checks that ManifestHelper.init, with debug logging on, runs its check on an AsyncTask and
 * throws IllegalArgumentException on the main looper when the check fails. A paused executor lets
 * the test run the background part at a chosen moment and then deliver its result by idling the
 * looper.
 */
package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.jm.ads.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckerTest {

    @After
    public void tearDown() {
        // Logger.debugEnabled is static, so it is switched off again to keep later tests
        // unaffected.
        Logger.debugEnabled = false;
    }

    @Test
    public void missingAssetManifestFailsTheDebugCheck() {
        PausedExecutorService executor = new PausedExecutorService();
        // AsyncTask work now waits in this executor until runAll, instead of running on its own.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The check only throws with debug logging on.
        Logger.debugEnabled = true;

        ManifestHelper.init(RuntimeEnvironment.getApplication());
        // Runs the background check, and its result is then posted to the main looper.
        executor.runAll();
        try {
            // Delivering the posted result on the main thread is where the failed check throws.
            ShadowLooper.idleMainLooper();
            fail("a failed check throws");
        } catch (IllegalArgumentException e) {
            assertNotNull(e.getMessage());
        }
    }
}
