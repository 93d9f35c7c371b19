/*
 * Boots the app under Robolectric the way a launcher tap would and reports what happens as plain
 * text. start binds a fake service binder first, resolves and opens the launcher activity, then
 * works through the comma-separated "open" system property. Each name either calls a no-argument
 * hook on the launched activity or opens another activity. open builds an activity to resumed,
 * runs the main looper, answers any permission request as granted, and prints the view tree and
 * its dialogs through print and printDialog. Before each step, counts of toasts, dialogs and
 * engine messages are taken so that only what that step added is printed, and writePng finally
 * draws the last opened activity with its dialogs.
 */
package com.jm.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.vivo.plugin.aidl.ServiceAppBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The start: boots the app under Robolectric as a user opening it would (MyApp, with the service app's stand-in
 * handed to bindService before the first binding, then the launcher activity to resumed), prints what the screen
 * shows and what the service app received, and writes target/screen.png. Not a test (surefire's default run skips
 * it); run it with
 *   mvn -o -q test -Dtest=AppStart [-Dopen=NAME[,NAME…]]
 * where NAME is an activity to open (SplashActivity, VivoActivity, UnityPlayerNativeActivity, or a full class
 * name) or a hook the engine calls on MainActivity (AD_Video, AD_QuitGame, AD_Screen_Win, MoreGamesControl …).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceAppBinder serviceApp = new ServiceAppBinder();
        // This is registered before any activity is built, so the application's first bindService
        // is answered with this binder; its registrations and commands are printed after the
        // launch.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "app"), serviceApp);
        System.out.println("application: " + app.getClass().getName());
        // Resolving the MAIN/LAUNCHER intent through the package manager picks whichever activity
        // the manifest marks as launcher rather than a fixed class, and the same intent is handed
        // to that activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Activity activity = open(launcher.activityInfo.name, launch);
        printServiceApp(serviceApp);
        // shown is the activity that is reported and drawn: hooks run on the launcher activity and
        // leave shown unchanged, while opening another activity replaces it.
        Activity shown = activity;
        // With no property set, the default empty string splits into one empty name, which is
        // skipped, so only the launch is reported.
        for (String name : System.getProperty("open", "").split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            // These sizes are taken before the step. The lists only grow, so sublists from these
            // indexes hold exactly what this step produced.
            int toasts = shadowOf(app).getShownToasts().size();
            int dialogs = ShadowDialog.getShownDialogs().size();
            int messages = UnityPlayer.sentMessages.size();
            try {
                // Hook names are looked up as public no-argument methods on the launched
                // activity's class. A misspelt name makes getMethod throw NoSuchMethodException,
                // which the catch below reports.
                if (name.startsWith("AD_") || name.equals("MoreGamesControl")) {
                    System.out.println("\n== engine calls " + activity.getClass().getSimpleName() + "." + name + "()");
                    Method hook = activity.getClass().getMethod(name);
                    Object result = hook.invoke(activity);
                    idle();
                    if (hook.getReturnType() != void.class) {
                        System.out.println("returned: " + result);
                    }
                } else {
                    // A dotted name is taken as a full class name, and a bare one goes through
                    // classNameOf.
                    shown = open(name.contains(".") ? name : classNameOf(name), null);
                }
            } catch (Throwable e) {
                // Reflection wraps whatever the hook throws in InvocationTargetException, so the
                // cause is printed instead. Catching Throwable keeps one failing name from
                // stopping the rest of the list.
                System.out.println("the app crashed: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            int newToasts = shadowOf(app).getShownToasts().size() - toasts;
            if (newToasts > 0) {
                System.out.println("toasts: " + newToasts + ", the last reads \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
                printDialog(dialog);
            }
            for (String[] m : UnityPlayer.sentMessages.subList(messages, UnityPlayer.sentMessages.size())) {
                System.out.println("UnitySendMessage(\"" + m[0] + "\", \"" + m[1] + "\", \"" + m[2] + "\")");
            }
            System.out.println(shown.getClass().getSimpleName() + (shown.isFinishing() ? " is finishing" : " stays open"));
            // getNextStartedActivity removes each intent from the queue, so every started intent
            // is printed once and the next step begins with an empty queue.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                System.out.println("started: " + next);
            }
        }
        // The binder is printed again only when some name was asked for; otherwise nothing has
        // changed since the printout after the launch.
        if (!System.getProperty("open", "").trim().isEmpty()) {
            printServiceApp(serviceApp);
        }
        writePng(shown, new File("target/screen.png"));
    }

    private static void printServiceApp(ServiceAppBinder serviceApp) {
        System.out.println("\nthe service app received: registrations " + serviceApp.registrations
                + ", commands " + serviceApp.commands);
    }

    /**
     * Only SplashActivity lives outside this package, so any other bare name, such as
     * UnityPlayerNativeActivity, becomes com.jm.ads.UnityPlayerNativeActivity.
     */
    private static String classNameOf(String simpleName) {
        return simpleName.equals("SplashActivity") ? "com.vivo.mobad.activity.SplashActivity" : "com.jm.ads." + simpleName;
    }

    /**
     * A null intent builds the activity with Robolectric's default intent. setup drives the
     * activity through create, start, resume and visible before the looper is run.
     */
    private static Activity open(String className, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        System.out.println("\n== open " + type.getName());
        Activity activity = (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent))
                .setup().get();
        // Posted work that throws is reported here rather than propagated, so the screen can still
        // be printed.
        try {
            idle();
        } catch (RuntimeException e) {
            System.out.println("the app crashed: " + e);
        }
        // Only the last permission request is answered. The permissions are granted on the shadow
        // application, and an all-zero result array, where 0 is PERMISSION_GRANTED, is delivered
        // to the activity. A second idle then runs whatever the activity posts in response.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("asks for permissions " + Arrays.toString(asked.requestedPermissions) + ": the user grants them");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            idle();
        }
        System.out.println("screen of " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : " (resumed)") + ":");
        // Printing starts at the content frame, so the window decor around it is left out.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1);
        // getShownDialogs also keeps dialogs from earlier activities, so only dialogs that are
        // still showing and belong to this activity are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownerOf(dialog) == activity) {
                printDialog(dialog);
            }
        }
        return activity;
    }

    /**
     * Advances the main looper's clock by three seconds and runs every task due by then. Work
     * posted with a longer delay stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /**
     * A dialog's context can wrap its activity, so base contexts are unwrapped until an Activity
     * or a non-wrapper is reached. The result is null when no activity owns the dialog.
     */
    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void printDialog(Dialog dialog) {
        System.out.println("dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " (showing)" : " (closed)") + ":");
        print(dialog.getWindow().getDecorView(), 1);
    }

    // Each view that has an app id or a text, or is the engine's view, nested as drawn; other containers only
    // as nesting, and the platform's own views not at all.
    private static void print(View view, int depth) {
        String id = "";
        // Ids whose top byte is 0x7f belong to the app's own resource package. Platform ids
        // (0x01…) and generated ids (top byte 0) get no name.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            id = " #" + view.getResources().getResourceEntryName(view.getId());
        }
        boolean hasText = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Leaf views always qualify. A container qualifies only if it has an app id, text, or is
        // the engine view. An unprinted container passes its own depth down to its children, so
        // indentation counts printed ancestors only.
        boolean shown = !(view instanceof ViewGroup) || !id.isEmpty() || hasText || view instanceof UnityPlayer;
        // Views that are invisible or gone are still printed when they carry an app id, with their
        // state noted, so hidden but named layout parts still appear.
        if (shown && (view.getVisibility() == View.VISIBLE || !id.isEmpty())) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName()).append(id);
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getVisibility() != View.VISIBLE) {
                line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            System.out.println(line);
        }
        // The children of a container that is not visible are not visited.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    // The activity's window with its showing dialogs drawn over it, centred as a dialog window is.
    private static void writePng(Activity activity, File file) {
        try {
            View root = activity.getWindow().getDecorView();
            // Width and height are clamped to at least 1 because createBitmap rejects zero, which
            // a window that was never laid out reports.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && ownerOf(dialog) == activity) {
                    View decor = dialog.getWindow().getDecorView();
                    canvas.save();
                    // For example, a 1080x1920 window and a 900x600 dialog give an offset of
                    // ((1080-900)/2, (1920-600)/2) = (90, 660).
                    canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
                    decor.draw(canvas);
                    canvas.restore();
                }
            }
            // The target directory may not exist yet. If mkdirs fails, the stream below throws and
            // the catch reports it.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("\nscreen written to " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } catch (Throwable e) {
            // Any failure, including native graphics being unavailable or a write error, becomes
            // one message, so the run still finishes.
            System.out.println("\nno PNG: this machine cannot render the screen (" + e + ")");
        }
    }
}
