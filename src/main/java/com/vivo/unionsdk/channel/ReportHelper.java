/*
 * Gives callers short entry points for sending analytics maps. Each one settles the version, app,
 * package and session arguments and then hands off to DataReporter.report. reportMap derives all
 * of these from the calling context's own package, while the other variants take them from the
 * caller.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.sdkplugin.data.AccountInfo;
import com.vivo.sdkplugin.data.InfoCache;
import com.vivo.unionsdk.PrefsStore;
import com.vivo.unionsdk.VersionUtils;

import java.util.HashMap;

public class ReportHelper {


    /**
     * Only creates the DataReporter singleton, which starts its background thread.
     */
    public static void init(Context context) {
        DataReporter.getInstance(context);
    }

    /**
     * When no id is stored yet, SessionCreator is started and null is returned, so the caller's
     * report carries no id until one has been saved.
     */
    public static String getSessionId(Context context, String packageName) {
        String sessionId = PrefsStore.getInstance(context).getUuid();
        if (TextUtils.isEmpty(sessionId)) {
            SessionCreator.create(context, packageName);
            return null;
        } else {
            return sessionId;
        }
    }

    public static void reportMapFull(HashMap<String, String> map, Context appCon, int verCode, String appName, String apk, String pkgName, boolean sessionRequired) {
        DataReporter.getInstance(appCon);
        DataReporter.report(map, appCon, verCode, appName, apk, pkgName, sessionRequired);
    }

    /**
     * pkgName is always null here, so DataReporter fills it only when it also has to look up apk.
     */
    public static void reportMapFlag(HashMap<String, String> map, Context appCon, int verCode, String appName, String apk, boolean sessionRequired) {
        DataReporter.getInstance(appCon);
        DataReporter.report(map, appCon, verCode, appName, apk, null, sessionRequired);
    }

    public static void reportMap(HashMap<String, String> map, Context appCon) {
        String appName = appCon.getPackageName();
        AccountInfo info = InfoCache.getInstance().getByPackage(appName);

        String apk = null;
        String pkgName = null;
        if (null != info) {
            apk = info.getPackageOrAppId();
            pkgName = info.getAppId();
        }
        // The version code is read for the app's own package, and the session value is requested.
        reportMapFull(map, appCon, VersionUtils.getVersionCode(appCon, appName), appName, apk, pkgName, true);
    }

    public static void reportMapExt(HashMap<String, String> map, Context appCon, int verCode, String appName, String apk) {
        reportMapFlag(map, appCon, verCode, appName, apk, true);
    }

    public static void reportMapExtPkg(HashMap<String, String> map, Context appCon, int verCode, String appName, String apk, String pkgName) {
        reportMapFull(map, appCon, verCode, appName, apk, pkgName, true);
    }

    /**
     * Does nothing when the tag is empty or the context is null. Each argument is stored under a
     * shared prefix followed by its 1-based position: with args a and b, the prefix plus 1 maps to
     * a and the prefix plus 2 maps to b.
     */
    public static void reportArgs(Context appCon, String tag, String... args) {
        if (!TextUtils.isEmpty(tag) && appCon != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringCipher.decipher("", ""), tag);
            for (int i = 1; i <= args.length; i++) {
                map.put(StringCipher.decipher("", "") + i, args[i - 1]);
            }
            ReportHelper.reportMap(map, appCon);
        }
    }

    public static void reportSimple(Context appCon, String title) {
    }
}
