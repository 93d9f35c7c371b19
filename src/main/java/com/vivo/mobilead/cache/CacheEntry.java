/*
 * Holds a mutable record: a key, a timestamp and an active flag, all set through setters.
 */
package com.vivo.mobilead.cache;

/**
 * An app the user went to download from an ad: its package, when, and whether it has been installed.
 */
public class CacheEntry {
    private String key;
    private long timestamp;
    /**
     * Starts false.
     */
    private boolean active;

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
