/*
 * Runs VivoAdManager against a LocalAdServer that holds one splash ad for splash-1 and a strategy
 * answer. The first test starts the SDK twice, with the kept strategy and crash record wiped in
 * between. It then checks the context and the default crash handler, waits for the fetched
 * strategy to reach FPSetting, and reads the crash text the worker thread leaves behind. The
 * second test turns on hot splash and moves an activity to the background and back to see one
 * splash request go out. drainWorker queues a latch on WorkerThread and waits for it, and the
 * first test relies on it to order its steps.
 */
package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Application;

import com.vivo.ad.CrashHandler;
import com.vivo.adserver.LocalAdServer;
import com.vivo.mobilead.prefs.PrefsStore;
import com.vivo.mobilead.util.WorkerThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static com.vivo.mobilead.AdTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VivoAdManagerTest {
    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        // The second JSON is the strategy answer, and its bannerRefreshSeconds of 45 is the value
        // the first test waits to see in FPSetting.
        server = new LocalAdServer("[{\"positionId\":\"splash-1\",\"adId\":\"s1\",\"imageUrls\":[\"$SERVER/img/s.png\"]}]",
                "{\"code\":0,\"bannerRefreshSeconds\":45,\"intervalSeconds\":3600}");
    }

    @After
    public void tearDown() {
        // Each test builds a fresh server in setUp, so each one is stopped here.
        server.stop();
    }

    @Test
    public void initStartsTheSdkAndTheEnvironmentCheckRefuses() throws Exception {
        // The SDK's settings outlive a test: start once, forget the kept strategy and crash, start again
        initSdk(server.getUrl());
        // Lets the tasks queued by the first start run before the reset below, so none of them
        // lands after it and undoes the wipe.
        drainWorker();
        // With a next-query time of 0, the later check that this time lies after now can only pass
        // once a new fetch has stored a fresh one.
        FPSetting.getInstance().saveStrategy("", 0);
        PrefsStore.getInstance().putPref(CrashHandler.KEY_CRASH, "");
        initSdk(server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, VivoAdManager.getInstance().getCtx());
        // Starting the SDK installs CrashHandler as the process-wide default uncaught-exception
        // handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the strategy is fetched from the server and kept
        waitUntil("strategy", () -> FPSetting.getInstance().getBannerRefreshSeconds() == 45);
        // Requests are recorded as path plus query, so an exact match on this string means the
        // strategy was asked for with appId app-1.
        assertTrue(server.getRequests().contains("/strategy?appId=app-1"));
        // The fetch stores a next-query time later than now, so a fetch is not repeated at once.
        assertTrue(FPSetting.getInstance().getNextQueryTimestamp() > System.currentTimeMillis());
        // the environment check throws on the worker thread: the permission names are hidden (""), so no
        // required permission is found in the manifest; the crash handler keeps what was thrown
        drainWorker();
        String crash = PrefsStore.getInstance().getPref(CrashHandler.KEY_CRASH);
        // The crash text doubles as the assertion message, so a failure shows what was actually
        // kept.
        assertTrue(crash, crash.contains("IllegalStateException") && crash.contains("checkRequiredPermissions"));
    }

    @Test
    public void hotSplashComesWhenTheAppReturnsToTheFront() throws Exception {
        initSdk(server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        // It is called twice with 3 and then 2. Only one splash request follows and it carries
        // orientation=2, so the later call's value is the one used.
        VivoAdManager.getInstance().enableHotSplash(app, "splash-1", 3);
        VivoAdManager.getInstance().enableHotSplash(app, "splash-1", 2);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity sends the app to the background, which must not
        // request an ad yet.
        controller.pause().stop();
        assertEquals(0, countRequests("/ad?pos=splash-1"));
        // Bringing the activity back to the front is what triggers the hot splash request.
        controller.start();
        // A count of exactly 1 also shows the two enableHotSplash calls did not produce two
        // requests.
        waitUntil("hot splash request", () -> countRequests("/ad?pos=splash-1&type=2") == 1);
        assertTrue(server.getRequests().toString().contains("orientation=2"));
    }

    /**
     * Posts a latch countdown to the worker thread and waits up to five seconds for it, failing
     * the test on timeout.
     */
    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        WorkerThread.runOnWorkerThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Counts recorded requests by prefix, so "/ad?pos=splash-1" also counts requests that carry
     * further parameters such as type=2.
     */
    private int countRequests(String prefix) {
        int count = 0;
        for (String request : server.getRequests()) {
            if (request.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }
}
