package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;

import java.util.HashMap;

public class InfoCache {

    private static InfoCache instance = null;
    private HashMap packageToId = new HashMap();
    private HashMap infoById = new HashMap();
    private Context context;
    private String currentPackage;

    private InfoCache() {}

    public static synchronized InfoCache getInstance() {
        if (instance == null) {
            instance = new InfoCache();
        }
        return instance;
    }

    public AccountInfo getByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName) && packageToId.size() > 0) {
            String appId = (String) packageToId.get(packageName);
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            return (AccountInfo) infoById.get(appId);
        }
        return null;
    }

    public String getPackageName() {
        return currentPackage;
    }

    public void setPackageName(String packageName) {
        currentPackage = packageName;
    }

    public AccountInfo getById(String appId) {
        return (AccountInfo) infoById.get(appId);
    }

    public void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
    }

    public void removePackage(String packageName, int code) {
        packageToId.remove(packageName);
    }

    // Only infos registered for this application's own package are kept
    public void register(String packageName, AccountInfo primary, AccountInfo secondary) {
        Logger.info(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + packageName +
                        StringCipher.decrypt("", "") + context.getPackageName());
        if (context.getPackageName().equals(packageName)) {
            synchronized (infoById) {
                infoById.put(primary.getAppId(), primary);
                if (secondary != null) {
                    infoById.put(secondary.getAppId(), secondary);
                }
            }
            packageToId.put(packageName, primary.getAppId());
        }
    }
}
