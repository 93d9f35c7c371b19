/*
 * Checks that PrefsStore keeps a written value, answers an empty string for a key never set, and
 * that clearPendingKey empties only its own key while other entries stay.
 */
package com.vivo.mobilead.prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void keepsValuesAndClearsThePendingKey() {
        // No server URL is passed, since this test makes no network calls.
        initSdk("");
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putPref("channel", "store-7");
        assertEquals("store-7", prefs.getPref("channel"));
        // A missing key reads as an empty string, not null.
        assertEquals("", prefs.getPref("never-set"));
        // the pending key's name is hidden (""): clearPendingKey empties what is kept under ""
        prefs.putPref("", "pending");
        prefs.clearPendingKey();
        assertEquals("", prefs.getPref(""));
        // The channel entry is still there, so clearPendingKey touched only its own key.
        assertEquals("store-7", prefs.getPref("channel"));
    }
}
