/*
 * Adds the expected value to a named entry; the name comes from ComponentEntry, and both are fixed
 * at construction.
 */
package com.vivo.unionsdk.manifest;

// A meta-data entry of a manifest: its name and expected value (empty: any value).
public class MetaDataEntry extends ComponentEntry {

    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
