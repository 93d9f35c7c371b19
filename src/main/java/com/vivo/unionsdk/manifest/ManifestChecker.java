/*
 * Compares, off the main thread, a manifest description read from an asset with what the installed
 * package actually declares, then reports any differences when the background work ends. runCheck
 * reads the asset fully and hands it to ManifestParser. It gets the installed view from
 * PackageScanner and runs five checks that each append text to the shared messages list.
 * reportResults, called from onPostExecute, joins those messages, logs them and throws when any
 * exist. Activity intent filters are compared part by part through compareIntentFilters,
 * filtersMatch and filterPartMatches.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;
import com.vivo.unionsdk.ParsedPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ManifestChecker extends AsyncTask {
    /**
     * Kept as the application context, so the running task does not hold on to an Activity.
     */
    private Context context;
    /**
     * The check methods fill this during doInBackground and reportResults reads it. AsyncTask
     * makes the background writes visible to onPostExecute, and because a task instance runs at
     * most once, the list is never cleared.
     */
    private ArrayList messages = new ArrayList();

    ManifestChecker(Context applicationContext) {
        this.context = applicationContext.getApplicationContext();
    }

    /**
     * An empty declared list means there is nothing to check. A null installed bundle flags every
     * declared entry. Otherwise an entry is flagged when its key is missing or, if a value was
     * declared, when that value differs.
     */
    private void checkMetaData(ManifestInfo manifest, ParsedPackage parsedApk) {
        ArrayList manMetaData = manifest.getMetaData();
        Bundle parMetaData = parsedApk.getMetaData();
        if (manMetaData.isEmpty()) {
            return;
        }
        if (parMetaData == null) {
            Iterator it = manMetaData.iterator();
            while (it.hasNext()) {
                this.messages.add(StringCipher.decode("", "") + ((MetaDataEntry) it.next()).getName());
            }
            return;
        }
        Iterator it = manMetaData.iterator();
        while (it.hasNext()) {
            MetaDataEntry manifestEntry = (MetaDataEntry) it.next();
            String name = manifestEntry.getName();
            String value = manifestEntry.getValue();
            // Bundle.getString returns null when the key is absent or holds a non-String value, so
            // a declared integer or boolean entry is treated here as missing.
            String foundValue = parMetaData.getString(name);
            if (TextUtils.isEmpty(foundValue)) {
                this.messages.add(StringCipher.decode("", "") + name);
            } else if (!TextUtils.isEmpty(value) && !value.equals(foundValue)) {
                this.messages.add(StringCipher.decode("", "") + name);
            }
        }
    }

    /**
     * Adds one message for each declared receiver whose name is found among the parsed receivers.
     * Names that are not found add nothing.
     */
    private void checkReceiversPresent(ManifestInfo manifest, ParsedPackage parsedApk) {
        Map receivers = parsedApk.getReceivers();
        Iterator it = manifest.getReceivers().iterator();
        while (it.hasNext()) {
            String receiverKey = ((ActivityEntry) it.next()).getName();
            ActivityEntry receiver = (ActivityEntry) receivers.get(receiverKey);
            if (receiver != null) {
                this.messages.add(StringCipher.decode("", "") + receiverKey);
            }
        }
    }

    /**
     * Same shape as checkReceiversPresent: a message is added for each declared service whose name
     * is found in the parsed service map.
     */
    private void checkServicesPresent(ManifestInfo manifest, ParsedPackage parsedApk) {
        Map services = parsedApk.getServices();
        Iterator it = manifest.getServices().iterator();
        while (it.hasNext()) {
            String serviceKey = ((ComponentEntry) it.next()).getName();
            ComponentEntry service = (ComponentEntry) services.get(serviceKey);
            if (service != null) {
                this.messages.add(StringCipher.decode("", "") + serviceKey);
            }
        }
    }

    /**
     * This is the opposite test to the two checks above: a message is added for each declared
     * provider name that has no entry in the parsed provider map.
     */
    private void checkProvidersMissing(ManifestInfo manifest, ParsedPackage parsedApk) {
        Map providers = parsedApk.getProviders();
        Iterator it = manifest.getProviders().iterator();
        while (it.hasNext()) {
            String providerKey = ((ComponentEntry) it.next()).getName();
            ComponentEntry provider = (ComponentEntry) providers.get(providerKey);
            if (provider == null) {
                this.messages.add(StringCipher.decode("", "") + providerKey);
            }
        }
    }

    /**
     * Each declared activity yields at most one message. The message is for a missing activity, a
     * different theme value, or, only when both of those match, differing intent filters.
     */
    private void checkActivities(ManifestInfo manifest, ParsedPackage parsedApk) {
        ArrayList<ActivityEntry> manifestActivities = manifest.getActivities();
        ArrayList<ActivityEntry> aliases = manifest.getActivityAliases();
        Map<String, ActivityEntry> parsedActivities = parsedApk.getActivities();
        for (ActivityEntry entry : manifestActivities) {
            String key = entry.getName();
            ActivityEntry installed = parsedActivities.get(key);
            if (installed == null) {
                this.messages.add(StringCipher.decode("", "") + key);
            } else if (entry.getTheme() != installed.getTheme()) {
                this.messages.add(StringCipher.decode("", "") + key);
            } else {
                // Reached only when the themes are equal, so a theme mismatch hides any filter
                // difference for the same activity.
                compareIntentFilters(entry.getIntentFilters(), installed.getIntentFilters(), key);
            }
        }
        // Aliases are looked up in the parsed activity map, and a message is added when an alias
        // name is found there.
        for (ActivityEntry alias : aliases) {
            String aliasName = alias.getName();
            if (parsedActivities.get(aliasName) != null) {
                this.messages.add(StringCipher.decode("", "") + aliasName);
            }
        }
    }

    /**
     * Matches the two filter lists against each other through filtersMatch and adds one message
     * for the activity when anything is left unmatched on either side. Example: declared {A, B}
     * and installed {A'}, where A matches A', leaves B in manifestCopy, so a message is added. Two
     * empty lists leave nothing.
     */
    private void compareIntentFilters(ArrayList ManifestFilters, ArrayList InstantiatedFilters, String activityName) {
        ArrayList<IntentFilter> installedCopy = new ArrayList<>();
        ArrayList<IntentFilter> manifestCopy = new ArrayList<>();
        int manifestSize = ManifestFilters.size();
        int installedSize = InstantiatedFilters.size();
        // When one side is empty, the other side's whole list is left over, so any filter present
        // on only one side is reported.
        if (manifestSize == 0) {
            installedCopy.addAll(InstantiatedFilters);
        } else if (installedSize == 0) {
            manifestCopy.addAll(ManifestFilters);
        } else {
            manifestCopy.addAll(ManifestFilters);
            installedCopy.addAll(InstantiatedFilters);
            for (int i = 0; i < manifestSize; i++) {
                IntentFilter manifestFilter = (IntentFilter) ManifestFilters.get(i);
                boolean foundManifest = false;
                for (int j = 0; j < installedSize; j++) {
                    IntentFilter installedFilter = (IntentFilter) InstantiatedFilters.get(j);
                    if (filtersMatch(manifestFilter, installedFilter)) {
                        foundManifest = true;
                        // Removes by the object itself. If several declared filters match the same
                        // installed one, the later removes do nothing.
                        installedCopy.remove(installedFilter);
                    }
                }
                if (foundManifest) {
                    // A declared filter is cleared when it matches at least one installed filter,
                    // even one that an earlier declared filter already matched.
                    manifestCopy.remove(manifestFilter);
                }
            }
        }
        if (installedCopy.size() > 0 || manifestCopy.size() > 0) {
            this.messages.add(StringCipher.decode("", "") + activityName);
        }
    }

    /**
     * Two filters match only if all five parts match. Evaluation stops at the first part that
     * differs.
     */
    private boolean filtersMatch(IntentFilter intentFilter1, IntentFilter intentFilter2) {
        if (!filterPartMatches(intentFilter1, intentFilter2, 0) || !filterPartMatches(intentFilter1, intentFilter2, 1) || !filterPartMatches(intentFilter1, intentFilter2, 2) || !filterPartMatches(intentFilter1, intentFilter2, 3) || !filterPartMatches(intentFilter1, intentFilter2, 4)) {
            return false;
        }
        return true;
    }

    // filterPartId: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter intentFilter1, IntentFilter intentFilter2, int filterPartId) {
        // The counts must be equal, and every value of the first filter must appear somewhere in
        // the second; order is ignored. Duplicates are not paired off, so a first filter of {a, a}
        // and a second of {a, b} still match.
        int intentFilter1Part = 0;
        int intentFilter2Part = 0;
        if (filterPartId == 0) {
            intentFilter1Part = intentFilter1.countActions();
            intentFilter2Part = intentFilter2.countActions();
        } else if (filterPartId == 1) {
            intentFilter1Part = intentFilter1.countCategories();
            intentFilter2Part = intentFilter2.countCategories();
        } else if (filterPartId == 2) {
            intentFilter1Part = intentFilter1.countDataSchemes();
            intentFilter2Part = intentFilter2.countDataSchemes();
        } else if (filterPartId == 3) {
            intentFilter1Part = intentFilter1.countDataAuthorities();
            intentFilter2Part = intentFilter2.countDataAuthorities();
        } else if (filterPartId == 4) {
            intentFilter1Part = intentFilter1.countDataPaths();
            intentFilter2Part = intentFilter2.countDataPaths();
        }
        // Differing counts fail at once, before any values are compared.
        if (intentFilter1Part != intentFilter2Part) {
            return false;
        }
        for (int i = 0; i < intentFilter1Part; i++) {
            boolean match = false;
            int j = 0;
            // Scans all of the second filter's values for the current one and keeps going after a
            // hit instead of stopping early.
            while (true) {
                if (j >= intentFilter2Part) {
                    break;
                }
                String intentFilter1PartValue = null;
                String intentFilter2PartValue = null;
                if (filterPartId == 0) {
                    intentFilter1PartValue = intentFilter1.getAction(i);
                    intentFilter2PartValue = intentFilter2.getAction(j);
                } else if (filterPartId == 1) {
                    intentFilter1PartValue = intentFilter1.getCategory(i);
                    intentFilter2PartValue = intentFilter2.getCategory(j);
                } else if (filterPartId == 2) {
                    intentFilter1PartValue = intentFilter1.getDataScheme(i);
                    intentFilter2PartValue = intentFilter2.getDataScheme(j);
                } else if (filterPartId == 3) {
                    // Authorities are compared by host only, so the same host with different ports
                    // counts as equal.
                    intentFilter1PartValue = intentFilter1.getDataAuthority(i).getHost();
                    intentFilter2PartValue = intentFilter2.getDataAuthority(j).getHost();
                } else if (filterPartId == 4) {
                    // Paths are compared by their path string alone; the pattern type is not
                    // compared.
                    intentFilter1PartValue = intentFilter1.getDataPath(i).getPath();
                    intentFilter2PartValue = intentFilter2.getDataPath(j).getPath();
                }
                if (intentFilter1PartValue.equals(intentFilter2PartValue)) {
                    match = true;
                }
                j++;
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1. The stream is not
     * closed here; the finally block in runCheck closes it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (true) {
            int n = in.read(buf);
            if (n == -1) {
                return bout.toByteArray();
            }
            bout.write(buf, 0, n);
        }
    }

    /**
     * Raw AsyncTask hooks that forward to the typed runCheck and reportResults methods.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return runCheck((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        reportResults((Void) result);
    }

    /**
     * The steps run in a fixed order because each needs the previous result: open the asset, read
     * it all, parse it, scan the installed package, then run the five checks. A failure to open,
     * parse or scan adds one message and stops. A read failure is only logged and adds no message.
     */
    protected Void runCheck(Void... params) {
        InputStream in = null;
        try {
            try {
                in = this.context.getAssets().open(StringCipher.decode("", ""));
            } catch (IOException e) {
                Logger.e(StringCipher.decode("", ""), StringCipher.decode("", ""), e);
                in = null;
            }
            if (in == null) {
                this.messages.add(StringCipher.decode("", ""));
                return null;
            }
            byte[] data;
            try {
                data = readAll(in);
            } catch (IOException e) {
                Logger.e(StringCipher.decode("", ""), StringCipher.decode("", ""), e);
                data = null;
            }
            if (data == null) {
                Logger.e(StringCipher.decode("", ""),
                        StringCipher.decode("", ""));
                return null;
            }
            // Parsing works on an in-memory copy of the bytes, so it does not depend on the asset
            // stream that the finally block closes.
            ManifestInfo manifest = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
            if (manifest == null) {
                this.messages.add(StringCipher.decode("", ""));
                return null;
            }
            ParsedPackage parsedApk = PackageScanner.parsePackage(this.context);
            if (parsedApk == null) {
                this.messages.add(StringCipher.decode("", ""));
                return null;
            }
            checkActivities(manifest, parsedApk);
            checkServicesPresent(manifest, parsedApk);
            checkReceiversPresent(manifest, parsedApk);
            checkProvidersMissing(manifest, parsedApk);
            checkMetaData(manifest, parsedApk);
        } finally {
            // Close errors are swallowed so they cannot replace an exception or return value from
            // the try block.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Each message is followed by a newline and a tab; with no messages, a fixed StringCipher text
     * is logged instead. Any message makes this method throw IllegalArgumentException, and because
     * AsyncTask runs onPostExecute on the main thread, the exception is raised there.
     */
    protected void reportResults(Void result) {
        super.onPostExecute(result);
        StringBuilder message = new StringBuilder();
        Iterator it = this.messages.iterator();
        while (it.hasNext()) {
            message.append(it.next() + "\n\t");
        }
        if (TextUtils.isEmpty(message.toString())) {
            message.append(StringCipher.decode("", ""));
        }
        Logger.i(StringCipher.decode("", ""), StringCipher.decode("", "") + message.toString() + StringCipher.decode("", ""));
        if (!this.messages.isEmpty()) {
            throw new IllegalArgumentException(StringCipher.decode("", "") + message.toString() + StringCipher.decode("", ""));
        }
    }
}
