/*
 * Checks IdentifierHelper against an app with no identifier provider installed. The support check
 * passes, but the OAID and VAID lookups both come back null, since the query reaches no provider.
 */
package com.vivo.mobilead.util.provider;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProviderConfigTest {
    @Test
    public void identifiersAreAskedOfTheProviderWhoseAddressIsHidden() {
        Application app = RuntimeEnvironment.getApplication();
        // the reflective system property read fails (hidden class name) and yields its default "", which
        // equals the hidden expected value: the provider counts as supported
        assertTrue(IdentifierHelper.isSupported(app));
        // the provider's address is hidden (""): the query finds no provider and nothing is cached
        assertNull(IdentifierHelper.getOaid(app));
        // The VAID lookup takes the same provider route as OAID and also yields null.
        assertNull(IdentifierHelper.getVaid(app));
    }
}
