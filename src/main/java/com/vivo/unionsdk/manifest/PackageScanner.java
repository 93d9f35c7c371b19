/*
 * Builds a ParsedPackage describing the running app's installed components, which ManifestChecker
 * uses as the view to compare against. It reflectively creates a parser object whose class name
 * comes from StringCipher. It calls a parse method chosen by API level on the app's sourceDir,
 * then reads fields of the result to collect activities, receivers, services, provider names and a
 * meta-data bundle. Any failure yields null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;
import com.vivo.unionsdk.ParsedPackage;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageScanner {
    /**
     * Uses getField, which finds public fields including inherited ones. findDeclaredField, by
     * contrast, sees only fields declared on the exact runtime class.
     */
    private static Field getPublicField(Object instance, String field) throws NoSuchFieldException {
        Field result = instance.getClass().getField(field);
        result.setAccessible(true);
        return result;
    }

    /**
     * Returns null when the package's own ApplicationInfo cannot be found. It also returns null
     * when any reflective step throws, and logs the exception in that case.
     */
    public static ParsedPackage parsePackage(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null) {
            return null;
        }
        try {
            ParsedPackage info = new ParsedPackage();
            // Below API 21 the archive path is passed to the constructor and the four-argument call is used
            boolean legacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Class[] classes = {String.class};
            Object[] arguments = {appInfo.sourceDir};
            if (!legacyApi) {
                classes = null;
                arguments = null;
            }
            // Below API 21 the constructor takes sourceDir; otherwise createInstance turns the
            // null arrays into a no-argument constructor call.
            Object parser = createInstance(StringCipher.decode("", ""), classes, arguments);
            String methodName;
            Class[] parseClasses;
            if (legacyApi) {
                methodName = StringCipher.decode("", "");
                parseClasses = new Class[]{File.class, String.class, DisplayMetrics.class, int.class};
            } else {
                methodName = StringCipher.decode("", "");
                parseClasses = new Class[]{File.class, int.class};
            }
            Method parseMethod = findDeclaredMethod(parser, methodName, parseClasses);
            // Default display metrics and flags of 0 are supplied. The metrics object is built on
            // both paths but passed only in the four-argument call.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object parsed = parseMethod.invoke(parser,
                    legacyApi ? new Object[]{new File(appInfo.sourceDir), appInfo.sourceDir, metrics, Integer.valueOf(0)}
                    : new Object[]{new File(appInfo.sourceDir), Integer.valueOf(0)});
            // The same helper fills activities (FALSE) and receivers (TRUE), because both kinds of
            // element expose an ActivityInfo and intent filters.
            addActivities(info, findDeclaredField(parsed, StringCipher.decode("", "")).get(parsed), Boolean.FALSE);
            addActivities(info, findDeclaredField(parsed, StringCipher.decode("", "")).get(parsed), Boolean.TRUE);
            addServices(info, findDeclaredField(parsed, StringCipher.decode("", "")).get(parsed));
            // Each string in this list becomes a provider ComponentEntry that holds only that
            // name.
            addNames(info, (ArrayList) findDeclaredField(parsed, StringCipher.decode("", "")).get(parsed));
            addBundleData(info, (Bundle) findDeclaredField(parsed, StringCipher.decode("", "")).get(parsed));
            return info;
        } catch (Exception e) {
            Logger.e(StringCipher.decode("", ""),
                    StringCipher.decode("", ""), e);
            return null;
        }
    }

    /**
     * Null classes become an empty array, so getDeclaredConstructor selects the no-argument
     * constructor. Null arguments become an empty array for newInstance.
     */
    private static Object createInstance(String className, Class[] classes, Object[] arguments) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        if (classes == null) {
            classes = new Class[0];
        }
        Constructor<?> constructor = cls.getDeclaredConstructor(classes);
        if (arguments == null) {
            return constructor.newInstance(new Object[0]);
        }
        return constructor.newInstance(arguments);
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not its superclasses, and
     * makes them accessible so private fields can be read.
     */
    private static Field findDeclaredField(Object instance, String field) throws NoSuchFieldException {
        Field result = instance.getClass().getDeclaredField(field);
        if (result == null) {
            result = instance.getClass().getField(field);
        }
        result.setAccessible(true);
        return result;
    }

    /**
     * Like findDeclaredField, this finds only methods declared on the runtime class itself, with
     * exactly the parameter types given.
     */
    private static Method findDeclaredMethod(Object instance, String method, Class... classes) throws NoSuchMethodException {
        Method result = instance.getClass().getDeclaredMethod(method, classes);
        result.setAccessible(true);
        return result;
    }

    /**
     * A null bundle leaves the ParsedPackage unchanged.
     */
    private static void addBundleData(ParsedPackage info, Bundle bundle) {
        if (bundle != null) {
            info.setBundleData(bundle);
        }
    }

    /**
     * Each element's service-info field is read and only its name is kept. A null list adds
     * nothing.
     */
    private static void addServices(ParsedPackage info, Object serviceList) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> services = (ArrayList) serviceList;
        if (services != null) {
            for (Object service : services) {
                info.addService(new ComponentEntry(((ServiceInfo) findDeclaredField(service, StringCipher.decode("", "")).get(service)).name));
            }
        }
    }

    /**
     * For each element, the name and theme come from its ActivityInfo field and the filters come
     * from a public list field. Null filter lists are skipped, and isReceiver decides which
     * ParsedPackage collection receives the entry.
     */
    private static void addActivities(ParsedPackage info, Object activityList, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> activities = (ArrayList) activityList;
        if (activities != null) {
            for (Object activity : activities) {
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(activity, StringCipher.decode("", "")).get(activity);
                ActivityEntry entry = new ActivityEntry(activityInfo.name);
                entry.setTheme(activityInfo.theme);
                ArrayList<IntentFilter> intents = (ArrayList) getPublicField(activity, StringCipher.decode("", "")).get(activity);
                if (intents != null) {
                    for (IntentFilter filter : intents) {
                        entry.addIntentFilter(filter);
                    }
                }
                if (isReceiver.booleanValue()) {
                    info.addReceiver(entry);
                } else {
                    info.addActivity(entry);
                }
            }
        }
    }

    private static void addNames(ParsedPackage info, ArrayList<String> names) {
        if (names != null) {
            Iterator<String> it = names.iterator();
            while (it.hasNext()) {
                info.addProvider(new ComponentEntry(it.next()));
            }
        }
    }
}
