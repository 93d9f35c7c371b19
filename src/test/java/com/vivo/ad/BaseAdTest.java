/*
 * Checks where BaseAd.dealClick sends a click, for ad data built from JSON. The cases are a
 * quick-app deeplink, an app deeplink when the app's package is installed, a download or the
 * landing page when it is not, and the landing page for a plain link ad. Each case parses the JSON
 * into ADItemData, calls dealClick, and reads the data URI of the next activity the shadow
 * activity recorded as started.
 */
package com.vivo.ad;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseAdTest {
    @Test
    public void clickOpensDeeplinkDownloadOrPageByTheAdsState() throws Exception {
        initSdk("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registering this package with the shadow package manager is what makes the deeplink case
        // count as installed. The package used in the not-installed case is never registered.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        BaseAd ad = new VivoNativeAd(activity, new NativeAdParams.Builder("p").build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> responses) { }
            public void onNoAD(AdError error) { }
            public void onClick(NativeResponse response) { }
        });
        // Template with a landing page and app info, with the package filled in per case.
        // autoDownload is true in the JSON, yet the flag passed to dealClick also decides which
        // target wins.
        String app = "\"linkUrl\":\"https://h/page\",\"app\":{\"package\":\"%s\",\"downloadUrl\":\"https://h/apk\",\"autoDownload\":true}";

        assertEquals("quick://app", clickTarget(ad, activity, "{\"rpkDeeplink\":{\"url\":\"quick://app\",\"status\":1}}", false));
        assertEquals("game://open", clickTarget(ad, activity, "{" + String.format(app, "com.example.installed")
                + ",\"deeplink\":{\"url\":\"game://open\",\"status\":1}}", false));
        // not installed: the action button downloads at once, the image opens the ad's page
        String notInstalled = "{" + String.format(app, "com.example.other") + "}";
        ADItemData item = new ADItemData(new JSONObject(notInstalled));
        // The flag comes from isAutoDownLoad on the parsed app info, called with true for the
        // action button and false for the image. The expected targets show that the first gives
        // the download URL and the second the page.
        assertEquals("https://h/apk", clickTarget(ad, activity, notInstalled, item.getNormalAppInfo().isAutoDownLoad(true)));
        assertEquals("https://h/page", clickTarget(ad, activity, notInstalled, item.getNormalAppInfo().isAutoDownLoad(false)));
        assertEquals("https://h/page", clickTarget(ad, activity, "{\"linkUrl\":\"https://h/page\"}", false));
    }

    private static String clickTarget(BaseAd ad, Activity activity, String json, boolean autoDownload) throws Exception {
        ad.dealClick(new ADItemData(new JSONObject(json)), autoDownload);
        // Each call pops one started intent, so the asserts must run in this order. Each dealClick
        // must start exactly one activity, or this reads null or a stale intent.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }
}
