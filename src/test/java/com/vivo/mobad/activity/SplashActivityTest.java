/*
 * Runs SplashActivity under MyApp, with a ServiceAppBinder bound for the service app component,
 * and checks the path to the target activity when no ad is shown. With permissions granted, it
 * shows the app's title and icon, then finishes after opening the target. Without them, it
 * requests permissions with code 1024 and stays open while the answer is pending; on refusal it
 * finishes and opens the target. openedTheTarget drains every started intent from the
 * application's shadow and reports whether any named the target activity.
 */
package com.vivo.mobad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jm.ads.MyApp;
import com.jm.ads.ResourceIds;
import com.jm.ads.UnityPlayerActivity;
import com.vivo.mobilead.AdTestSupport;
import com.vivo.plugin.aidl.ServiceAppBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class SplashActivityTest {

    @Before
    public void handTheServiceApp() {
        // Set before each test, so a bindService call for that component gets this binder instead
        // of failing to connect.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("service", "app"), new ServiceAppBinder());
    }

    // The app never starts the ad SDK (its app id is hidden), so no ad comes; the permissions were granted before
    @Test
    public void showsTheAppThenOpensTheTargetWhenNoAdComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Game", ((TextView) activity.findViewById(ResourceIds.ViewIds.tv_title)).getText().toString());
        assertNotNull(activity.findViewById(ResourceIds.ViewIds.img_icon).getBackground());
        // Polled on the main looper for up to about five seconds; the activity is expected to
        // finish with no ad.
        AdTestSupport.waitUntil("no ad", activity::isFinishing);
        assertTrue(openedTheTarget(app));
    }

    // Without the permissions it asks for them and waits for the answer before any ad; a refusal opens the target
    @Test
    public void waitsForThePermissionAnswerBeforeTheAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        // Advancing the main looper six seconds shows the splash neither finishes nor opens the
        // target by itself while the answer is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(activity.isFinishing());
        assertFalse(openedTheTarget(app));

        // -1 is PERMISSION_DENIED, one per requested permission. The answer is handled
        // synchronously, because the checks follow without waiting.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{-1, -1});
        assertTrue(activity.isFinishing());
        assertTrue(openedTheTarget(app));
    }

    private static boolean openedTheTarget(Application app) {
        boolean opened = false;
        // Loops until the queue is empty, so intents started before the target do not hide it.
        // Each call drains the queue.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            opened |= next.getComponent() != null && next.getComponent().getClassName().equals(UnityPlayerActivity.class.getName());
        }
        return opened;
    }
}
