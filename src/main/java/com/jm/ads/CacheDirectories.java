/*
 * Picks a directory for cached files. getCacheDir tries an app-specific folder on external storage
 * when asked and allowed, then falls back to the context's internal cache directory, and last to a
 * path built around the package name. getExternalDir builds the external folder from decoded path
 * segments plus the package name, creates it on first use and places a marker file inside. On the
 * last fallback the returned File may not exist yet.
 */
package com.jm.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

public final class CacheDirectories {

    private static File getExternalDir(final Context context) {
        final File file = new File(new File(new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("")), StringDecoder.decode("")), context.getPackageName());
        final File file2 = new File(file, StringDecoder.decode(""));
        if (!file2.exists()) {
            // If mkdirs fails, returning null makes getCacheDir fall back to internal storage.
            if (!file2.mkdirs()) {
                L.w(StringDecoder.decode(""));
                return null;
            }
            try {
                // Failing to create the marker file is only logged, and the directory is still
                // returned.
                new File(file2, StringDecoder.decode("")).createNewFile();
            } catch (IOException ex) {
                L.i(StringDecoder.decode(""));
            }
        }
        return file2;
    }

    public static File getCacheDir(final Context context, final boolean preferExternal) {
        File file = null;
        String externalStorageState = "";
        // A failed storage-state lookup leaves the state blank, so the mounted check below fails
        // and external storage is skipped.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException ex2) {
        } catch (IncompatibleClassChangeError incompatibleClassChangeError) {
        }
        if (preferExternal) {
            if (StringDecoder.decode("").equals(externalStorageState)) {
                boolean hasPermission = false;
                // External storage is used only when the state matches and the decoded permission
                // is granted to the caller or to this app.
                if (context.checkCallingOrSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
                if (hasPermission) {
                    file = getExternalDir(context);
                }
            }
        }
        if (file == null) {
            file = context.getCacheDir();
        }
        if (file == null) {
            final String cacheDirPath = StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("");
            L.w(StringDecoder.decode(""), cacheDirPath);
            file = new File(cacheDirPath);
        }
        return file;
    }
}
