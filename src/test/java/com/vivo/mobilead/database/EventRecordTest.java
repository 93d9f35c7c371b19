/*
 * Tests EventRecord's placeholder replacement and slot parsing, then EventStore's behaviour with
 * no usable table, and its retry after a failed database open. EventStore is a singleton, so each
 * store test calls init with the context it needs before using it.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventRecordTest {
    @Test
    public void placeholdersAreReplacedAndEmptyValuesLeftOut() {
        Map<String, String> values = new HashMap<>();
        values.put("__X__", "12");
        values.put("__Y__", "");
        values.put("", "never");
        // __X__ becomes 12. __Y__ keeps its placeholder because its value is empty, and the empty
        // key changes nothing.
        assertEquals("http://h/t?x=12&y=__Y__", EventRecord.replacePlaceholders("http://h/t?x=__X__&y=__Y__", values));
        // A null map leaves the URL as it is.
        assertEquals("http://h/t", EventRecord.replacePlaceholders("http://h/t", null));
    }

    @Test
    public void slotIsReadAfterTheHiddenPrefix() {
        // the prefix is hidden (""): the slot is the address's first three characters
        assertEquals("htt", new EventRecord("http://h/t?slot=abc", "").parseSlot());
        // An address shorter than three characters gives all of it, and an empty one gives null,
        // not an empty string.
        assertEquals("ab", new EventRecord("ab", "").parseSlot());
        assertEquals(null, new EventRecord("", "").parseSlot());
    }

    @Test
    public void eventStoreKeepsNothingWithoutItsHiddenTable() throws Exception {
        EventStore store = EventStore.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        EventRecord record = new EventRecord("http://127.0.0.1:1/report", "pos");
        store.insert(record);
        store.updateStatus(record);
        store.deleteEvent(record);
        assertTrue(store.loadEvents().isEmpty());
        // insert, updateStatus and deleteEvent all return without throwing, yet nothing is stored,
        // and the row id stays -1 because no insert got a row.
        assertEquals(-1, record.getRowId());
    }

    @Test
    public void eventStoreOpensTheDatabaseAgainAfterAFailedOpen() {
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "events.db");
        final int[] asked = {0};
        // Returning the wrapper itself keeps the overridden getDatabasePath in use when the
        // wrapper is asked for its application context.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getDatabasePath(String name) {
                // the first open meets a directory, which is no database
                return asked[0]++ == 0 ? getCacheDir() : file;
            }
        };
        EventStore store = EventStore.getInstance();
        store.init(context);
        // The first loadEvents fails to open the directory. The second asks for the path again and
        // gets the real file, so the file existing afterwards shows the open was retried rather
        // than the failure kept.
        store.loadEvents();
        store.loadEvents();
        assertTrue(file.exists());
    }
}
