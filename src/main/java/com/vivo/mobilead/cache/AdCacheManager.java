package com.vivo.mobilead.cache;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.FloatingWindow;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告缓存管理器（单例）
 */
public class AdCacheManager {
    private static final String TAG = "c";
    private volatile Activity currentActivity;
    private FloatingWindow floatingWindow;
    private volatile boolean resumed;
    //是否启用缓存
    private boolean enabled = true;
    //两次展示之间的最短间隔，单位：毫秒
    private long timeoutMillis = 5 * 60 * 1000L;
    private Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread workerThread;
    private LinkedHashMap<String, CacheEntry> entries;
    private AtomicInteger receiverCount = new AtomicInteger(0);
    private long lastShowTime;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = true;
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    private AppChangeReceiver receiver;

    private AdCacheManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        entries = new LinkedHashMap<>();
        workerThread = new HandlerThread(StringCipher.decode("", ""));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static AdCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String getAppLabel(String pkg) {
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            if (ai != null) {
                return pm.getApplicationLabel(ai).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "";
    }

    public void setTimeout(long timeoutMillis) {
        if (timeoutMillis < 0) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
    }

    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void activateEntry(final String key) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key))
                    return;
                CacheEntry cacheEntry = entries.get(key);
                if (cacheEntry == null)
                    return;
                cacheEntry.setActive(true);
                boolean cachingQualified = System.currentTimeMillis() - lastShowTime > timeoutMillis;
                if (isResumed() && cachingQualified) {
                    try {
                        //遍历副本，循环中会从 entries 移除条目
                        Iterator<Map.Entry<String, CacheEntry>> iterator = new LinkedHashMap<>(entries).entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, CacheEntry> next = iterator.next();
                            CacheEntry value = next.getValue();
                            if (!value.isActive())
                                continue;
                            String valueKey = next.getKey();
                            removeEntry(valueKey);//不管最终是否展示，都得移除
                            long timeGap = System.currentTimeMillis() - value.getTimestamp();
                            if (timeGap > 600 * 1000L)
                                continue;//广告失效，不再处理缓存
                            lastShowTime = System.currentTimeMillis();//更新最后一次的展示时间
                            showEntry(valueKey);
                            break;//只展示最先遇到的一个广告
                        }
                    } catch (Exception e) {
                        VADLog.e(TAG, StringCipher.decode("", "") + e.getMessage());
                    }
                    if(entries.size() == 0){
                        unregisterAppChangeReceiver();
                    }
                }
            }
        });
    }

    private boolean isResumed() {
        return resumed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void registerAppChangeReceiver() {
        if(!enabled){
            return;
        }
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if(currentActivity == null){
                    return;
                }
                if (receiverCount.get() == 0) {
                    receiverCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringCipher.decode("", ""));
                    filter.addDataScheme(StringCipher.decode("", ""));
                    receiver = new AppChangeReceiver();
                    currentActivity.getApplicationContext().registerReceiver(receiver, filter);
                }
            }
        });
    }

    public void showEntry(final String key) {
        if (currentActivity == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String label = getAppLabel(key);
                if (TextUtils.isEmpty(label))
                    return;
                if (floatingWindow != null)
                    floatingWindow.dismiss();
                floatingWindow = new FloatingWindow(currentActivity);
                floatingWindow.show(key, label);
            }
        });
    }

    public void unregisterAppChangeReceiver() {
        if(currentActivity == null){
            return;
        }
        if (receiverCount.get() > 0) {
            receiverCount.decrementAndGet();
            currentActivity.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    public void addEntry(final String key) {
        if(!enabled)
            return;
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key))
                    return;
                CacheEntry cacheEntry = entries.get(key);
                if (cacheEntry == null) {
                    cacheEntry = new CacheEntry();
                    cacheEntry.setKey(key);
                    cacheEntry.setTimestamp(System.currentTimeMillis());
                    cacheEntry.setActive(false);
                    entries.put(key, cacheEntry);
                }
            }
        });
    }

    private void removeEntry(String key) {
        if (TextUtils.isEmpty(key))
            return;
        entries.remove(key);
    }

    static class SingletonHolder {
        private static final AdCacheManager INSTANCE = new AdCacheManager();
    }
}
