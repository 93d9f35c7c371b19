/*
 * Robolectric tests of the ad layer: each test drives the singletons AdController, AdManager and
 * AdHelper through their public fields, or talks to a local HTTP server, and waits by idling the
 * main looper. The singletons keep their state from one test to the next, so each test sets the
 * fields it depends on.
 */
package com.jm.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.vivo.adserver.LocalAdServer;
import com.vivo.mobilead.AdTestSupport;
import com.vivo.plugin.aidl.ServiceAppBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// What the app's ads rest on: pacing, banner refresh, the config fetch, the rotation of ad ids.
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * Before each test, binding to the service app's component returns a ServiceAppBinder, so code
     * that binds to the service app gets a binder.
     */
    @Before
    public void handTheServiceApp() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("service", "app"), new ServiceAppBinder());
    }

    @Test
    public void fullScreenAdsWaitForTheConfigIntervalAndStopAtItsCount() {
        AdController controller = AdController.getInstance();
        // An interval and a count of 0 mean no limit.
        controller.adFrequency = 0;
        controller.adMaxCount = 0;
        // With both limits at 0, nothing holds an ad back.
        assertTrue(AdHelper.isAdEnabled());
        // Recording a close starts the interval clock and counts one ad.
        AdHelper.onAdClosed();
        controller.adFrequency = 30;
        // Less than 30 seconds have passed since the close, so the interval blocks the next ad.
        assertFalse(AdHelper.isAdEnabled());
        controller.adFrequency = 0;
        assertTrue(AdHelper.isAdEnabled());
        // The one ad already counted reaches a maximum of 1.
        controller.adMaxCount = 1;
        assertFalse(AdHelper.isAdEnabled());
    }

    @Test
    public void bannerRefreshRepeatsUntilThePlayerClosesTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance();
        // Set directly, because no banner load runs here.
        manager.activity = activity;
        manager.container = new LinearLayout(activity);
        AdController.getInstance().adFrequency = 0;
        AdHelper.init(activity);
        // Clears the log so that only this run's config request is counted.
        ShadowLog.clear();
        // One refresh sends one config request and schedules itself again.
        manager.refreshTask.run();
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("ad config request")).count());
        assertTrue(manager.refreshHandler.hasCallbacks(manager.refreshTask));
        // After 8 seconds of simulated time the task is still queued, so refreshing repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(manager.refreshHandler.hasCallbacks(manager.refreshTask));

        // Closing the banner stops the cycle: after another 8 seconds nothing is queued.
        AdHelper.onBannerClosed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(manager.refreshHandler.hasCallbacks(manager.refreshTask));
    }

    @Test
    public void configFetchHandsTheServersTextOrNothing() throws Exception {
        // Port 0 picks a free port; the handler serves a fixed JSON body for /config.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = "{\"switch\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("{\"switch\":1}", fetch(base + "/config"));
            // An unregistered path gets a 404 and an empty URL fails outright; both reach the
            // callback as the empty string.
            assertEquals("", fetch(base + "/missing"));
            assertEquals("", fetch(""));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so that a
     * callback posted there runs; returns null when none arrives.
     */
    private static String fetch(String url) throws InterruptedException {
        // A one-element array lets the lambda write the result.
        final String[] text = {null};
        NativeBridge.request(url, t -> text[0] = t);
        for (int i = 0; i < 500 && text[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text[0];
    }

    // A config reply that is no JSON reaches the banner's, the video's and the feed's listener as an error (3)
    @Test
    public void aBrokenConfigReplyIsReportedAsAnError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            // Declares and sends a single byte, a lone opening brace, which is not valid JSON.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('{');
            exchange.close();
        });
        server.start();
        // Saves the static URL so the finally block can restore it for the other tests.
        String configUrl = AdConfig.configUrl;
        try {
            AdConfig.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdController controller = AdController.getInstance();
            List<Integer> events = new ArrayList<>();
            controller.loadBanner(activity, new LinearLayout(activity), events::add, "");
            controller.loadVideoAd(activity, events::add, "");
            controller.loadFeed(activity, events::add, "");
            // Waits, for about 5 s at most, until all three listeners have reported.
            for (int i = 0; i < 500 && events.size() < 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Arrays.asList(3, 3, 3), events);
        } finally {
            AdConfig.configUrl = configUrl;
            server.stop(0);
        }
    }

    @Test
    public void rotatingListTakesItsIdsInTurnAndRestartsOnLoad() {
        RotatingList list = new RotatingList();
        // An empty list gives null rather than throwing.
        assertNull(list.next());
        list.load(Arrays.asList(new RotatingList.Entry("a", 0), new RotatingList.Entry("b", 1)));
        assertEquals("a", list.next().adId);
        assertEquals("b", list.next().adId);
        // After the last entry it wraps around to the first.
        assertEquals("a", list.next().adId);
        // After a, b, a the next would be b; loading replaces the entries and resets the position,
        // so c comes next, not d.
        list.load(Arrays.asList(new RotatingList.Entry("c", 2), new RotatingList.Entry("d", 3)));
        assertEquals("c", list.next().adId);
    }

    // A reward ad (from a local ad server, as the config's callbacks would ask for it): closing it after its
    // threshold earns the reward (6), before it not (9); either way it is closed (4).
    @Test
    public void rewardAdEarnsTheRewardOnlyAfterItsThreshold() throws Exception {
        LocalAdServer server = new LocalAdServer("[{\"positionId\":\"reward-1\",\"adId\":\"r1\",\"title\":\"Play\","
                + "\"imageUrls\":[\"$SERVER/img/r.png\"],\"linkUrl\":\"https://example.com/r\"}]");
        AdTestSupport.initSdk(server.getUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdController controller = AdController.getInstance();
        try {
            // Threshold 0 is met at once, while a click right after the ad shows stays under 30.
            for (int threshold : new int[]{0, 30}) {
                List<Integer> events = new ArrayList<>();
                controller.loadRewardAd(activity, "reward-1", true, "", events::add, threshold);
                // Waits until the controller reports the ad on screen.
                AdTestSupport.waitUntil("the ad", () -> controller.adShowing);
                ViewGroup ad = (ViewGroup) controller.prepareContainer(activity, null).getChildAt(0);
                // Clicks the last child of the ad view, the control that closes it.
                ad.getChildAt(ad.getChildCount() - 1).performClick();
                assertEquals(threshold == 0 ? Arrays.asList(6, 4) : Arrays.asList(9, 4), events);
                // Closing clears adShowing, so the next pass can show an ad again.
                assertFalse(controller.adShowing);
            }
        } finally {
            server.stop();
        }
    }
}
