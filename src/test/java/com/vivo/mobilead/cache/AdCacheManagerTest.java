/*
 * Follows one native app ad from load to the bar shown after its app is installed, against a
 * LocalAdServer with a single ad for native-1. The ad is loaded, bound to a plain View and
 * clicked; while the app is not installed, this opens the landing page. The test then installs the
 * package in the shadow package manager and calls AppChangeReceiver.onReceive directly with a
 * package-added intent. A bar is then expected in the activity's content view, showing the app
 * label, with a button that removes the bar and reports a click to the server.
 */
package com.vivo.mobilead.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.adserver.LocalAdServer;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static com.vivo.mobilead.AdTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer("[{\"positionId\":\"native-1\",\"adId\":\"n1\",\"title\":\"Example Game\","
                + "\"imageUrls\":[\"$SERVER/img/n.png\"],\"linkUrl\":\"https://example.com/game\","
                + "\"app\":{\"package\":\"com.example.game\",\"downloadUrl\":\"https://example.com/game.apk\"}}]");
        // Called after the server is built, so its URL is known.
        initSdk(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clickedAppAdOffersToOpenTheAppOnceInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<NativeResponse> loaded = new ArrayList<>();
        new VivoNativeAd(activity, new NativeAdParams.Builder("native-1").build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> responses) { loaded.addAll(responses); }
            public void onNoAD(AdError error) { }
            public void onClick(NativeResponse response) { }
        }).loadAd();
        // Loading completes in the background; onADLoaded fills loaded, which is read only after
        // this wait.
        waitUntil("native ad", () -> !loaded.isEmpty());
        assertEquals("Example Game", loaded.get(0).getTitle());
        View adView = new View(activity);
        // registerView attaches the ad's click handling to the plain View; without it,
        // performClick would do nothing.
        loaded.get(0).registerView(adView);
        adView.performClick();
        // not installed: the ad's page opens and the app is remembered
        assertEquals("https://example.com/game", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // The nonLocalizedLabel gives the package a label, which the bar is expected to show as
        // its first child's text.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        info.applicationInfo.nonLocalizedLabel = "Example Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        // the receiver is registered for the hidden action (""), so it is handed the broadcast here
        new AppChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly one child means only the bar was added, since the activity set no content of its
        // own.
        waitUntil("floating window", () -> content.getChildCount() == 1);
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        assertEquals("Example Game", ((TextView) bar.getChildAt(0)).getText().toString());
        // The second child is the bar's action. Clicking it removes the bar at once, and the click
        // report is waited for afterwards.
        bar.getChildAt(1).performClick();
        assertEquals(0, content.getChildCount());
        waitUntil("click reported", () -> server.getRequests().toString().contains("/report?event=click&pos=native-1"));
    }
}
