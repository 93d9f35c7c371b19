/*
 * Covers the account side of the union SDK. AccountInfo is parsed from a map and written back, and
 * a login pushed through the fake ServiceAppBinder lands in InfoCache only for this app's package.
 * It also checks MaskUtils.maskPhone on short and long inputs and the Validator checks. The login
 * test binds the fake service through initSdk and idles the main looper first, so the service is
 * connected before login is called.
 */
package com.vivo.sdkplugin.data;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.vivo.plugin.aidl.ServiceAppBinder;
import com.vivo.sdkplugin.validation.Validator;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    // the map keys are hidden strings, all "": every field reads the one entry
    private static Map<String, String> accountMap(String value) {
        // A single entry fills every field the parser reads, so each getter returns the same
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    @Test
    public void parseAndToMap() {
        // Parsed from the one-entry map, appId, the package-or-id value and the package check all
        // come from "1".
        AccountInfo account = AccountInfo.parse(accountMap("1"));
        assertEquals("1", account.getAppId());
        assertEquals("1", account.getPackageOrAppId());
        assertTrue(account.hasPackageName());
        // toMap gives back a map equal to the input, so parse followed by toMap loses nothing.
        assertEquals(accountMap("1"), account.toMap());

        // An empty map and a null map both parse to null rather than to an empty account.
        assertNull(AccountInfo.parse(new HashMap<String, String>()));
        assertNull(AccountInfo.parse(null));
    }

    @Test
    public void loginFromTheServiceIsKeptForThisPackageOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceAppBinder service = new ServiceAppBinder();
        // Routes this app's bindService to the fake binder, so the SDK talks to it in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "app"), service);
        VivoUnionSDK.initSdk(app, "app-key", false);
        // Idling 200 ms lets the binding and registration finish on the main looper before any
        // login is sent.
        ShadowLooper.idleMainLooper(200, MILLISECONDS);

        // A login for another package is dropped, so no account is cached under its id.
        service.login("other.game", accountMap("other"));
        assertNull(InfoCache.getInstance().getById("other"));

        service.login(app.getPackageName(), accountMap("acc-7"));
        AccountInfo account = InfoCache.getInstance().getByPackage(app.getPackageName());
        assertEquals("acc-7", account.getAppId());
        // Lookups by package and by id return the very same cached instance.
        assertSame(account, InfoCache.getInstance().getById("acc-7"));
        // its package name is its own id (one hidden key): the cached entry it finds is itself, no endless lookup
        assertEquals("acc-7", account.resolveSummary());
    }

    @Test
    public void maskKeepsFirstAndLastCharacters() {
        // null gives an empty string. The masked middle is dropped rather than replaced.
        assertEquals("", MaskUtils.maskPhone(null));
        assertEquals("a", MaskUtils.maskPhone("a"));
        // With two characters only the first is kept.
        assertEquals("a", MaskUtils.maskPhone("ab"));
        assertEquals("ac", MaskUtils.maskPhone("abc"));
        assertEquals("abf", MaskUtils.maskPhone("abcdf"));
        // Ten characters keep "abcd" and the final "j", so the five in between are dropped.
        assertEquals("abcdj", MaskUtils.maskPhone("abcdefghij"));
    }

    @Test
    public void validatorPatternsAreHidden() {
        // the pattern is a hidden string (""): it matches only the empty text
        assertFalse(Validator.isValidOrderNo("12-34"));
        // An empty order number is refused as well.
        assertFalse(Validator.isValidOrderNo(""));
        assertFalse(Validator.isValidCode("13800138000"));
        // isValidCode accepts the empty text, unlike isValidOrderNo.
        assertTrue(Validator.isValidCode(""));
    }
}
