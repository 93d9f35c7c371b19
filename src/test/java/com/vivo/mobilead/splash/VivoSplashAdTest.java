/*
 * Loads a VivoSplashAd into a freshly set-up activity from a LocalAdServer that holds one splash
 * ad with a link. The listener records callbacks as short strings in order. The first test then
 * checks the view, the click, the timed dismissal and the reports the server receives. The second
 * test asks for a position with no ad and expects only onNoAD.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.adserver.LocalAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static com.vivo.mobilead.AdTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashAdTest {
    private LocalAdServer server;
    private Activity activity;
    /**
     * Callbacks append here in the order they fire, so comparing toString() checks both which
     * events fired and their order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback becomes one word, and onNoAD adds its error code, giving strings such as "noAD
     * 108".
     */
    private final SplashAdListener listener = new SplashAdListener() {
        public void onADPresent() { events.add("present"); }
        public void onADClicked() { events.add("clicked"); }
        public void onADDismissed() { events.add("dismissed"); }
        public void onNoAD(AdError error) { events.add("noAD " + error.getErrorCode()); }
    };

    @Before
    public void setUp() throws Exception {
        // The linkUrl is what a click on the splash image should open.
        server = new LocalAdServer("[{\"positionId\":\"splash-1\",\"adId\":\"s1\",\"imageUrls\":[\"$SERVER/img/s.png\"],"
                + "\"linkUrl\":\"https://example.com/s\"}]");
        initSdk(server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashIsPresentedClickedAndDismissedAfterFiveSeconds() throws Exception {
        SplashAdParams.Builder builder = new SplashAdParams.Builder("splash-1");
        // The fetch timeout is set to 3000 so the load has room to finish within waitUntil.
        builder.setFetchTimeout(3000);
        builder.setAppTitle("Game");
        VivoSplashAd splashAd = new VivoSplashAd(activity, listener, builder.build());
        splashAd.loadAd();
        waitUntil("present", () -> events.contains("present"));
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The splash view is taken as the last child added to the activity's content frame.
        ViewGroup splashView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(splashView.getChildAt(0) instanceof AdImageView);

        // Clicking the image starts an activity whose data is the ad's linkUrl.
        splashView.getChildAt(0).performClick();
        assertEquals("https://example.com/s", shadowOf(activity).getNextStartedActivity().getDataString());
        // Advances the main looper one second at a time for five seconds, which lets the splash
        // run out its display time and dismiss itself.
        for (int second = 0; second < 5; second++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Exactly three events in this order: a second dismissal or a missing click would change
        // the string.
        assertEquals("[present, clicked, dismissed]", events.toString());
        waitUntil("close reported", () -> server.getRequests().toString().contains("/report?event=close&pos=splash-1"));
        // the show is reported with the area the laid-out splash covers
        waitUntil("show reported", () -> server.getRequests().toString()
                .matches(".*/report\\?event=show&pos=splash-1[^,]*&area=\\d+,\\d+,[1-9]\\d*,[1-9]\\d*.*"));

        // close() takes the splash view out of the content frame, so its index becomes -1.
        splashAd.close();
        assertEquals(-1, content.indexOfChild(splashView));
    }

    @Test
    public void noAdForThePositionEndsInOnNoAD() throws Exception {
        // No ad is configured for position "other", so the load ends without an ad.
        new VivoSplashAd(activity, listener, new SplashAdParams.Builder("other").build()).loadAd();
        waitUntil("noAD", () -> !events.isEmpty());
        // The only event is onNoAD, with error code 108.
        assertEquals("[noAD 108]", events.toString());
    }
}
