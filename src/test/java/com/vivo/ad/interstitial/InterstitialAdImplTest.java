/*
 * Drives InterstitialAdImpl end to end against a LocalAdServer seeded with one interstitial ad for
 * position inter-1. The listener appends each callback to events in order, and received scans the
 * server's request log by path prefix, so tests assert both what the app was told and what it
 * reported. The main test goes load, show, click on the ad image, then the close text X, waiting
 * after each step for requests and callbacks made by background work. The other two tests check
 * that a position without ads fails with code 108, and that a second failed load is reported
 * again.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.view.AdImageView;
import com.vivo.adserver.LocalAdServer;
import com.vivo.mobilead.interstitial.InterstitialAdParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static com.vivo.mobilead.AdTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdImplTest {
    private LocalAdServer server;
    private Activity activity;
    /**
     * Shared by the listener and the asserts; JUnit makes a fresh test instance per method, so it
     * starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    private final InterstitialAdListener listener = new InterstitialAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdExposed() { events.add("exposed"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onAdFailed(AdError error) { events.add("failed " + error.getErrorCode()); }
    };

    @Before
    public void setUp() throws Exception {
        // The SHOW monitor carries a __LEFT__ placeholder; the test only checks that a
        // /track?left= request arrives, not the value put in its place.
        server = new LocalAdServer("[{\"positionId\":\"inter-1\",\"adId\":\"ad-7\",\"requestId\":\"req-1\","
                + "\"title\":\"A game\",\"desc\":\"Play it\",\"imageUrls\":[\"$SERVER/img/a.png\"],"
                + "\"linkUrl\":\"https://example.com/page\",\"config\":{\"interstitialStyle\":1},"
                + "\"monitors\":{\"SHOW\":[\"$SERVER/track?left=__LEFT__\"]}}]");
        // Points the SDK at this server, so the ad's requests can be matched in the server's log.
        initSdk(server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next setUp starts a new one with its own
        // request log.
        server.stop();
    }

    /**
     * A prefix match, so extra query parameters after the checked ones still count; for example
     * /report?event=show&pos=inter-1&x=1 matches /report?event=show&pos=inter-1.
     */
    private boolean received(String prefix) {
        for (String request : server.getRequests()) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadsShowsReportsClickAndClose() throws Exception {
        InterstitialAdImpl ad = new InterstitialAdImpl(activity, new InterstitialAdParams.Builder("inter-1").build(), listener);
        ad.load();
        waitUntil("ready", () -> events.contains("ready"));
        assertTrue(received("/ad?pos=inter-1&type=4"));

        ad.show();
        waitUntil("shown", () -> events.contains("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterstitialDialog && dialog.isShowing());
        // The order is exact: ready first, then exposed before show. Any change in callback order
        // breaks this assert.
        assertEquals("[ready, exposed, show]", events.toString());
        waitUntil("show reported", () -> received("/report?event=show&pos=inter-1") && received("/track?left="));

        View root = dialog.getWindow().getDecorView();
        // find returns the first leaf AdImageView in depth-first order, so another image view
        // earlier in the layout would change which one is clicked.
        find(root, AdImageView.class).performClick();
        assertTrue(events.contains("click"));
        // The click opens the ad's linkUrl at once, read off the shadow activity without waiting;
        // the click report is only waited for afterwards.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/page", opened.getDataString());
        waitUntil("click reported", () -> received("/report?event=click&pos=inter-1"));

        // The close control is found by its text, so the label X must stay as it is in the dialog.
        withText(root, "X").performClick();
        waitUntil("closed", () -> events.contains("close"));
        assertTrue(!dialog.isShowing());
        waitUntil("close reported", () -> received("/report?event=close&pos=inter-1"));
    }

    @Test
    public void positionWithoutAdsFails() throws Exception {
        InterstitialAdImpl ad = new InterstitialAdImpl(activity, new InterstitialAdParams.Builder("none").build(), listener);
        ad.load();
        // 108 is the code the listener receives for a position with no ads.
        waitUntil("failure", () -> events.contains("failed 108"));
        ad.show();
        // show after a failed load must not put up a dialog; getLatestDialog is null because no
        // dialog was shown in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondFailedLoadIsReportedToo() throws Exception {
        InterstitialAdImpl ad = new InterstitialAdImpl(activity, new InterstitialAdParams.Builder("none").build(), listener);
        ad.load();
        waitUntil("failure", () -> events.contains("failed 108"));
        ad.load();
        // Both events are failures, since ready never comes; if the second load stayed silent, the
        // size would stay at 1 and the wait would time out.
        waitUntil("second failure", () -> events.size() == 2);
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly, returning null when
     * none matches. The loop tests instanceof ViewGroup on each pass, so leaf views skip it.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Matching ViewGroups are not returned but searched, so only leaf views come back.
        if (type.isInstance(view) && !(view instanceof ViewGroup)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
