package com.vivo.mobad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.jm.ads.MyApp;
import com.jm.ads.ResourceIds2;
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


@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class SplashActivityTest {

    @Before
    public void handTheServiceApp() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("service", "app"), new ServiceAppBinder());
    }

    // The app never starts the ad SDK (its app id is hidden), so no ad comes
    @Test
    public void showsTheAppThenOpensTheTargetWhenNoAdComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Game", ((TextView) activity.findViewById(ResourceIds2.ViewIds.tv_title)).getText().toString());
        assertNotNull(activity.findViewById(ResourceIds2.ViewIds.img_icon).getBackground());
        AdTestSupport.waitUntil("no ad", activity::isFinishing);

        boolean opened = false;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            opened |= next.getComponent() != null && next.getComponent().getClassName().equals(UnityPlayerActivity.class.getName());
        }
        assertTrue(opened);
        assertTrue(activity.isFinishing());
    }
}
