/*
 * Reads string values from content provider URIs and caches them in static fields. A caller posts
 * a request to a dedicated HandlerThread, which queries through ProviderReader, stores the result
 * in pendingValue and notifies a shared lock. The caller waits on that lock for up to two seconds,
 * then moves the result into the cache slot for its type. ProviderObserver instances registered on
 * the same URIs re-run the request when the provider reports a change. init must run first,
 * because it sets the context, worker thread and reader, and every getter is gated by a flag
 * obtained through reflection.
 */
package com.vivo.mobilead.util.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.jm.ads.StringCipher;

import java.lang.reflect.Method;

public class ProviderConfig {

    private static Context appContext;
    private static ProviderConfig instance;
    private static boolean enabled;
    private static ProviderReader reader;
    private static ProviderObserver globalObserver;
    private static ProviderObserver packageObserver;
    private static ProviderObserver keyObserver;

    /**
     * Hand-off slot that the worker thread writes and the waiting caller reads. It is cleared
     * after each copy so that one request's result is not reused by a later one.
     */
    private static String pendingValue;
    /**
     * One cache slot per request type, 0 to 3. getFirstValue and getSecondValue return slots 0 and
     * 1 directly when they are non-null, without running a query.
     */
    private static String cachedValue0;
    private static String cachedValue1;
    private static String cachedValue2;
    private static String cachedValue3;

    private static Object lock;

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    static {
        lock = new Object();
        workerThread = null;
        workerHandler = null;
        pendingValue = null;
        cachedValue0 = null;
        cachedValue1 = null;
        cachedValue2 = null;
        cachedValue3 = null;
    }

    private ProviderConfig() { }

    /**
     * Only the first call has any effect; later calls return the same instance and ignore their
     * context.
     */
    public static ProviderConfig init(Context context) {
        if (null == instance) {
            instance = new ProviderConfig();
            appContext = context;

            // The worker thread must exist before any request, because postRequest uses
            // workerHandler directly.
            startWorkerThread();

            reader = new ProviderReader(appContext);

            refreshEnabled();
        }
        return instance;
    }

    // Reflective call of a static two-argument String method; falls back to defValue on any failure
    public static String invokeStaticString(String className, String defValue) {
        try {
            Class<?> staticClass = Class.forName(StringCipher.decode("", ""));
            Method method = staticClass.getMethod(StringCipher.decode("", ""), String.class, String.class);
            // The Class object passed as receiver is ignored for a static method; className
            // becomes the method's first String argument.
            return (String) method.invoke(staticClass, className, StringCipher.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * Type 0 also watches descendant URIs, while types 1 and 2 watch only their exact URI.
     * Observers are kept in static fields so the getters can tell whether one is already
     * registered. Type 3 has no case and registers nothing.
     */
    private static void registerObserver(Context context, int type, String key) {
        switch (type) {
            case 0: {
                globalObserver = new ProviderObserver(instance, 0, null);
                Uri firstUri = Uri.parse(StringCipher.decode("", ""));
                context.getContentResolver().registerContentObserver(firstUri, true, globalObserver);
                break;
            }
            case 2: {
                packageObserver = new ProviderObserver(instance, 2, key);
                Uri packageUri = Uri.parse(
                        StringCipher.decode("", "") + context.getPackageName());
                context.getContentResolver().registerContentObserver(packageUri, false, packageObserver);
                break;
            }
            case 1: {
                keyObserver = new ProviderObserver(instance, 1, key);
                Uri keyUri = Uri.parse(
                        StringCipher.decode("", "") + key);
                context.getContentResolver().registerContentObserver(keyUri, false, keyObserver);
                break;
            }
            default:
                break;
        }
    }

    private void postRequest(int type, String key) {
        Message msg = workerHandler.obtainMessage();
        // 11 is the only message code that handleMessage acts on.
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringCipher.decode("", ""), type);
        // Only types 1 and 2 build their URI by appending the key, so for types 0 and 3 the worker
        // reads a null key.
        if (type == 1 || type == 2) {
            data.putString(StringCipher.decode("", ""), key);
        }
        msg.setData(data);
        workerHandler.sendMessage(msg);
    }

    public static void refreshEnabled() {
        String result = invokeStaticString(StringCipher.decode("", ""), StringCipher.decode("", ""));
        // enabled becomes true only on an exact string match, and it is recomputed on every call.
        if (StringCipher.decode("", "").equals(result)) {
            enabled = true;
        } else {
            enabled = false;
        }
    }

    private static void startWorkerThread() {
        workerThread = new HandlerThread(StringCipher.decode("", ""));
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper()) {

            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == 11) {
                    int uri = msg.getData().getInt(StringCipher.decode("", ""));
                    String key = msg.getData().getString(StringCipher.decode("", ""));
                    // The result is stored before notify, so the woken caller finds it once it
                    // reacquires lock.
                    pendingValue = reader.queryValue(uri, key);
                    synchronized (lock) {
                        lock.notify();
                    }
                } else {
                    StringCipher.decode("", "");
                    StringCipher.decode("", "");
                }
            }
        };
    }

    // Posts the query to the worker thread and waits up to two seconds for its result
    public void requestValue(final int type, String key) {
        // Posting while holding lock means the worker's synchronized block cannot run its notify
        // until wait releases the lock, so the notification is not lost.
        synchronized (lock) {
            postRequest(type, key);
            long startMillis = SystemClock.uptimeMillis();
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Elapsed time decides success. A notify after 1500 ms gives an interval of 1500 and
            // the result is cached, while a wait that times out at 2000 ms discards it.
            long interval = SystemClock.uptimeMillis() - startMillis;
            if (interval < 2000L) {
                switch (type) {
                    case 0:
                        // Type 0 stores the result even when it is null; types 1 to 3 keep their
                        // previous cache when the query found nothing.
                        cachedValue0 = pendingValue;
                        pendingValue = null;
                        break;
                    case 1:
                        if (pendingValue != null) {
                            cachedValue1 = pendingValue;
                            pendingValue = null;
                        } else {
                            StringCipher.decode("", "");
                            StringCipher.decode("", "");
                        }
                        break;
                    case 2:
                        if (pendingValue != null) {
                            cachedValue2 = pendingValue;
                            pendingValue = null;
                        } else {
                            StringCipher.decode("", "");
                            StringCipher.decode("", "");
                        }
                        break;
                    case 3:
                        if (pendingValue != null) {
                            cachedValue3 = pendingValue;
                            pendingValue = null;
                        } else {
                            StringCipher.decode("", "");
                            StringCipher.decode("", "");
                        }
                        break;
                }
            } else {
                StringCipher.decode("", "");
                StringCipher.decode("", "");
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null when disabled. Otherwise it returns the cached value, or the outcome of a
     * blocking query of up to two seconds. The observer is registered once, whether or not the
     * query found a value.
     */
    public String getFirstValue() {
        if (!isEnabled()) {
            return null;
        }

        String value = cachedValue0;
        if (value != null) {
            return value;
        }

        requestValue(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }

        return cachedValue0;
    }

    public String getSecondValue() {
        if (!isEnabled()) {
            return null;
        }

        String value = cachedValue1;
        if (value != null) {
            return value;
        }

        requestValue(1, StringCipher.decode("", ""));
        // Unlike type 0, the type 1 observer is registered only after a value was found, so a
        // failed lookup is simply retried on the next call.
        if (keyObserver == null && cachedValue1 != null) {
            registerObserver(appContext, 1, StringCipher.decode("", ""));
        }

        return cachedValue1;
    }
}
