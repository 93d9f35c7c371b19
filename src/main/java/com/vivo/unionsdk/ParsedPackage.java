/*
 * Holds what PackageScanner reads: four maps of component entries keyed by each entry's getName,
 * plus the meta-data bundle. The add methods fill them, and the getters return the maps
 * themselves, so a caller's changes show through.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

// What PackageScanner reads from the installed package: its components by name, and its meta-data.
public class ParsedPackage {

    /**
     * Activities and receivers hold ActivityEntry; services and providers hold only
     * ComponentEntry.
     */
    private final HashMap<String, ActivityEntry> activities = new HashMap<>();
    private final HashMap<String, ActivityEntry> receivers = new HashMap<>();
    private final HashMap<String, ComponentEntry> services = new HashMap<>();
    private final HashMap<String, ComponentEntry> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        // A second entry with the same name replaces the first, so each name appears once.
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addProvider(ComponentEntry entry) {
        providers.put(entry.getName(), entry);
    }

    public void setBundleData(Bundle bundle) {
        // getMetaData returns null until this has been called.
        metaData = bundle;
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
