/*
 * Holds one component's name (through ComponentEntry), its theme value and its intent filters, so
 * that a declared entry and an installed entry can be compared field by field.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.jm.ads.StringCipher;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    /**
     * getIntentFilters returns this same list, so callers read and change it directly.
     */
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return StringCipher.decode("", "") + getName() + StringCipher.decode("", "") + this.intentFilters + StringCipher.decode("", "");
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Null filters are dropped here, which keeps them out of the later filter comparison.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
