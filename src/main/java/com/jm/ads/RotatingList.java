/*
 * Hands out Entry objects in round-robin order: load replaces the list and restarts at the first
 * entry, and next returns entries in order, wrapping at the end. With three entries, successive
 * calls return entries 0, 1, 2, 0, and an empty list returns null.
 */
package com.jm.ads;

import java.util.ArrayList;
import java.util.List;

// The ad ids of one slot, taken in turn.
public final class RotatingList {
    String source;
    private final List<Entry> entries = new ArrayList<>();
    private int index;

    public static final class Entry {
        final String adId;
        final int priority;

        public Entry(String adId, int priority) {
            this.adId = adId;
            this.priority = priority;
        }
    }

    void load(List<Entry> list) {
        entries.clear();
        entries.addAll(list);
        index = 0;
    }

    Entry next() {
        if (entries.isEmpty()) {
            return null;
        }
        Entry entry = entries.get(index % entries.size());
        index = (index + 1) % entries.size();
        return entry;
    }
}
