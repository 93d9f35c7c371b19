/*
 * ManifestParser fills six lists through the add methods, and the getters hand those same lists to
 * the checker, which compares them with a ParsedPackage. The lists keep parse order and allow
 * duplicates, unlike ParsedPackage's maps keyed by name.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

// The SDK's manifest as ManifestParser reads it from the assets. The parser's exported flag sorts the entries:
// activities added through addExportedActivity must be declared by the app (theme and filters alike), those
// added through addActivity (the aliases) must not be; receivers and services listed here must not be
// declared; providers must be.
public class ManifestInfo {

    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    /**
     * Kept apart from activities, although both hold ActivityEntry, because the checker tests the
     * two lists in opposite ways.
     */
    private final ArrayList<ActivityEntry> activityAliases = new ArrayList<>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    private final ArrayList<ComponentEntry> services = new ArrayList<>();
    private final ArrayList<ComponentEntry> providers = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaData = new ArrayList<>();

    public void addExportedActivity(ActivityEntry entry) {
        // addExportedActivity is what feeds getActivities.
        activities.add(entry);
    }

    public void addActivity(ActivityEntry entry) {
        // addActivity fills the alias list, not getActivities; mixing up the two would turn the
        // check around.
        activityAliases.add(entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.add(entry);
    }

    public void addService(ComponentEntry entry) {
        services.add(entry);
    }

    public void addProvider(ComponentEntry entry) {
        providers.add(entry);
    }

    public void addMetaData(MetaDataEntry entry) {
        metaData.add(entry);
    }

    public ArrayList<ActivityEntry> getActivities() {
        // Returns the field itself, not a copy, so changes made by a caller reach this object.
        return activities;
    }

    public ArrayList<ActivityEntry> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<ActivityEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentEntry> getServices() {
        return services;
    }

    public ArrayList<ComponentEntry> getProviders() {
        return providers;
    }

    public ArrayList<MetaDataEntry> getMetaData() {
        return metaData;
    }
}
