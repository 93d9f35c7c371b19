/*
 * Builds a banner ad with a 120-second refresh interval and expects construction itself to throw
 * from Color.parseColor. The stack trace is checked to show that the throw comes from
 * BannerAdView.initViews inside the BannerAdLayout constructor, not from elsewhere in the banner
 * path.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;

import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.model.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class VivoBannerAdTest {
    @Test
    public void bannerReachesBannerAdLayoutAndStopsAtTheHiddenColour() {
        initSdk("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdParams params = new BannerAdParams.Builder("banner-1").setRefreshIntervalSeconds(120).build();
        try {
            new VivoBannerAd(activity, params, new BannerAdListener() {
                public void onAdReady() { }
                public void onAdShow() { }
                public void onAdClick() { }
                public void onAdClose() { }
                public void onAdFailed(AdError error) { }
            });
            // Reaching this line means the constructor completed, which the test counts as a
            // failure.
            fail("BannerAdView's colours are hidden: Color.parseColor(\"\") throws");
        } catch (StringIndexOutOfBoundsException e) {
            // The trace is rendered to text because only class and method names are matched, not
            // line positions.
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            assertTrue(trace.toString().contains("Color.parseColor"));
            assertTrue(trace.toString().contains("BannerAdView.initViews"));
            assertTrue(trace.toString().contains("BannerAdLayout.<init>"));
        }
    }
}
