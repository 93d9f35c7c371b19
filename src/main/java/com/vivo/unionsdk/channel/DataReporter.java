/*
 * Builds analytics reports by adding device, app and session fields to a caller's map and sending
 * it with RequestSender. One instance, created from the application context, holds a cached
 * session id and a handler bound to its own background thread. report itself is static and does
 * not post to that handler. fillCommonParams reaches the instance through getInstance to read the
 * session id, and may also ask ReportHelper for a second, separately stored id.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.sdkplugin.data.AccountInfo;
import com.vivo.sdkplugin.data.InfoCache;
import com.vivo.unionsdk.DeviceInfo;
import com.jm.ads.Logger;
import com.vivo.unionsdk.PrefsStore;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.http.RequestSender;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class DataReporter {

    private static DataReporter instance;
    private Context context;
    private Handler handler;
    private String sessionId;

    private DataReporter(Context appCon) {
        this.context = appCon;

        // The thread is started before its looper is read, because getLooper needs a running
        // thread; nothing here quits it.
        HandlerThread handlerThread = new HandlerThread(StringCipher.decipher("", ""));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns the cached field if set, else the stored value, else a fresh random UUID that is
     * saved through setUuid and cached so later calls reuse it.
     */
    private String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = PrefsStore.getInstance(context).getSessionId();
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = UUID.randomUUID().toString();
                PrefsStore.getInstance(context).setUuid(sessionId);
            }
        }
        return sessionId;
    }


    public static synchronized DataReporter getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the singleton from holding on to an activity.
            instance = new DataReporter(context.getApplicationContext());
        }
        return instance;
    }

    private static void fillCommonParams(HashMap<String, String> map, Context context, int verCode, String appName, String apk, String pkgName, boolean reportSession) {
        if (null == map) {
            map = new HashMap<>();
        }

        // With no apk given, values come from InfoCache: an entry for appName supplies both apk
        // and pkgName, replacing the caller's pkgName; without one, only apk is set, from the
        // cache's package name.
        if (TextUtils.isEmpty(apk)) {
            AccountInfo accountInfo = InfoCache.getInstance().getByPackage(appName);
            if (null != accountInfo) {
                apk = accountInfo.getPackageOrAppId();
                pkgName = accountInfo.getAppId();
            } else {
                apk = InfoCache.getInstance().getPackageName();
            }
        }


        map.put(StringCipher.decipher("", ""), DeviceInfo.getDeviceModel());
        map.put(StringCipher.decipher("", ""), DeviceInfo.getImei(context));
        map.put(StringCipher.decipher("", ""), DeviceInfo.getOsVersion());
        // Goes through the singleton, so the instance and its thread are created here if they do
        // not exist yet.
        map.put(StringCipher.decipher("", ""), getInstance(context).getSessionId());
        map.put(StringCipher.decipher("", ""), String.valueOf(System.currentTimeMillis()));
        map.put(StringCipher.decipher("", ""), String.valueOf(new Date(System.currentTimeMillis())));
        map.put(StringCipher.decipher("", ""), SdkUtils.getNetworkType(context));
        map.put(StringCipher.decipher("", ""), String.valueOf(verCode));
        map.put(StringCipher.decipher("", ""), appName);
        map.put(StringCipher.decipher("", ""), StringCipher.decipher("", ""));
        map.put(StringCipher.decipher("", ""), apk);
        map.put(StringCipher.decipher("", ""), pkgName);
        // Concatenating with an empty string turns a missing meta-data value into the text null
        // rather than a null entry.
        map.put(StringCipher.decipher("", ""), "" + SdkUtils.getMetaData(context, StringCipher.decipher("", "")));
        map.put(StringCipher.decipher("", ""), String.valueOf(Build.VERSION.SDK_INT));
        if (reportSession) {
            // ReportHelper.getSessionId returns null when no id is stored yet, so this entry may
            // hold null.
            map.put(StringCipher.decipher("", ""), ReportHelper.getSessionId(context, context.getPackageName()));
        }
    }

    public static void report(HashMap<String, String> data, Context context, int verCode, String appName, String apk, String pkgName, boolean reportSession) {
        fillCommonParams(data, context, verCode, appName, apk, pkgName, reportSession);
        // Version code 0 selects the first endpoint; any other value, such as the 1 used by the
        // channel task, selects the second.
        String uri = verCode == 0 ? StringCipher.decipher("", "") : StringCipher.decipher("", "");
        Logger.debug(StringCipher.decipher("", ""), StringCipher.decipher("", "") + data);
        RequestSender.send(uri, data, null, null);
    }

    public Handler getHandler() {
        return this.handler;
    }
}
