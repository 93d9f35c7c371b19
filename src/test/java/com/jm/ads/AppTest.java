/*
 * Drives the app's activities under Robolectric and checks what a user and the engine would
 * observe. resetSingletons runs before every test: it binds a fresh service binder and clears the
 * state held in static fields (the privacy helper, the last exit time, the ad-showing flag and the
 * engine's sent messages), since static fields can outlive a single test. launch builds
 * MainActivity to resumed and runs only the tasks that are already due. idle moves the looper
 * clock forward to release delayed work. configRequests counts matching log lines, so a test can
 * tell how often the ad config was asked for after clearing the log.
 */
package com.jm.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.vivo.plugin.aidl.ServiceAppBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// What the app does through its own code: launch, privacy dialog and menu, the engine's AD_* hooks, the other activities.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // MyApp meets the service app's stand-in at its first binding
    @Before
    public void resetSingletons() {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("service", "app"), new ServiceAppBinder());
        // This is cleared so that no privacy helper, with its menu and dialog, carries over from
        // an earlier test.
        PrivacyHelper.instance = null;
        // Zero puts the last exit far in the past, so the first AD_QuitGame in a test is treated
        // as a first press.
        AdManager.getInstance().lastExitTime = 0;
        AdController.getInstance().adShowing = false;
        UnityPlayer.sentMessages.clear();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(0) runs only the tasks that are due now. Delayed work, such as attaching the menu
        // button, waits for a later idle.
        idle(0);
        return activity;
    }

    private static long configRequests() {
        // Counts every log line whose message starts with this prefix, whatever its tag.
        // ShadowLog.clear resets the count.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("ad config request")).count();
    }

    @Test
    public void launchStartsMyAppThenTheGameScreenWithEngineViewAndFloatingMenu() {
        assertTrue(app instanceof MyApp);
        assertSame(UnityPlayerActivity.class, SplashConfig.targetActivity);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        MainActivity activity = launch();
        assertTrue(activity.mUnityPlayer.isShown());
        FloatMenu menu = PrivacyHelper.getInstance().floatMenu;
        // Right after launch the menu button is not attached yet; it shows only after the clock
        // moves on two seconds.
        assertNull(menu.button.getParent());
        idle(2);
        assertTrue(menu.button.isShown());
        assertFalse(menu.menu.isShown());
    }

    @Test
    public void privacyDialogUntilAgreedAndAgainForANewVersion() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());

        launch();
        // A second launch at the same version shows no new dialog, so the latest dialog is still
        // the one that was agreed to.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Raising versionCode to 2 makes the earlier agreement count for an older version, so the
        // next launch asks again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyExitLeavesTheGame() {
        MainActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void policyLinkAndMenuPrivacyItemOpenThePolicy() {
        MainActivity activity = launch();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The tips text carries clickable spans, and the first one must cover exactly the policy
        // phrase from privacy_tips_key2.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(activity.getString(R.string.privacy_tips_key2),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(tips);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(activity.getString(R.string.privacy_tips_key2), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        ShadowDialog.getLatestDialog().dismiss();

        idle(2);
        FloatMenu menu = PrivacyHelper.getInstance().floatMenu;
        menu.button.performClick();
        assertTrue(menu.menu.isShown());
        // The first menu item opens the same policy dialog as the link, and clicking it also
        // closes the menu.
        menu.menu.getChildAt(0).performClick();
        assertFalse(menu.menu.isShown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.privacy_tips_key2), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void screenHooksAskTheAdConfigWhichAnswersNoAd() {
        MainActivity activity = launch();
        ShadowLog.clear();
        activity.AD_Screen_Win();
        idle(0);
        // loadAd's config callback answers 3 (no text: its address is hidden), so showAd asks again through showLoadedAd
        assertEquals(2, configRequests());
        // Each of these three hooks makes the same two requests as the win hook, so the count
        // reaches 2 + 3 × 2 = 8.
        activity.AD_Screen_Lose();
        activity.AD_Screen_Pause();
        activity.AD_Screen_Achievement();
        idle(0);
        assertEquals(8, configRequests());
        final int[] event = {0};
        // Calling loadAd directly with an empty argument gets the same event 3 that the hooks
        // received.
        AdHelper.loadAd(activity, e -> event[0] = e, "");
        idle(0);
        assertEquals(3, event[0]);
    }

    @Test
    public void otherHooksDoNothing() {
        MainActivity activity = launch();
        ShadowLog.clear();
        // The dialog count is taken after launch, so the privacy dialog that is already shown does
        // not count against the hooks.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.AD_MoreGame();
        activity.AD_Screen_MainUI();
        activity.AD_Screen_Play();
        activity.AD_Screen_Setting();
        activity.AD_Screen_Statistics();
        activity.AD_Screen_Store();
        idle(0);
        assertEquals(0, activity.MoreGamesControl());
        assertEquals(0, configRequests());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoRewardGoesToTheGameAndFailuresToAToast() throws Exception {
        MainActivity activity = launch();
        // With no ad available, the hook ends in exactly one toast.
        activity.AD_Video();
        idle(0);
        assertEquals(1, shadowOf(app).getShownToasts().size());

        // the hook's own listener (MainActivity$2) sends the reward to the game on event 6
        AdEventListener reward = (AdEventListener) Class.forName("com.jm.ads.MainActivity$2")
                .getDeclaredConstructor(MainActivity.class).newInstance(activity);
        final int[] forwarded = {0};
        // The wrapper counts every event it passes on. Events 1, 2, 4 and 6 add no toast, and only
        // 6 reaches the game, as a single message.
        ToastAdListener toasts = new ToastAdListener(AdManager.getInstance(), activity, e -> { forwarded[0]++; reward.onEvent(e); });
        for (int event : new int[]{1, 2, 4, 6}) {
            toasts.onEvent(event);
        }
        idle(0);
        assertEquals(1, shadowOf(app).getShownToasts().size());
        assertEquals(1, UnityPlayer.sentMessages.size());
        // Events 3, 7 and 9 each add a toast (1 + 3 = 4) and are forwarded as well, giving 4 + 3 =
        // 7 forwards, but none of them sends another message.
        for (int event : new int[]{3, 7, 9}) {
            toasts.onEvent(event);
        }
        idle(0);
        assertEquals(4, shadowOf(app).getShownToasts().size());
        assertEquals(7, forwarded[0]);
        assertEquals(1, UnityPlayer.sentMessages.size());
    }

    @Test
    public void quitGameTwiceWithinTwoSecondsAsksThenConfirmFinishes() {
        MainActivity activity = launch();
        // The privacy dialog is dismissed first so that the latest-dialog checks below can only
        // see the exit dialog.
        ShadowDialog.getLatestDialog().dismiss();
        activity.AD_QuitGame();
        idle(0);
        // A first press only shows a toast and records the time.
        assertEquals(1, ShadowToast.shownToastCount());
        AdManager.getInstance().lastExitTime -= 3000;  // three seconds on (the task reads the wall clock)
        // With the recorded time moved three seconds back, this call is again a first press:
        // another toast and no dialog.
        activity.AD_QuitGame();
        idle(0);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This third call comes right after the second, within two seconds, so it opens the
        // confirmation dialog. The activity finishes only when its positive button is clicked.
        activity.AD_QuitGame();
        idle(0);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        ((AlertDialog) exit).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vivoActivityForwardsTouchesKeepsScreenOnAndFinishes() {
        VivoActivity activity = Robolectric.buildActivity(VivoActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Gaining window focus is what applies the immersive system UI flags to the decor view.
        activity.onWindowFocusChanged(true);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        AdController.getInstance().clickEnabled = false;
        long now = SystemClock.uptimeMillis();
        // A move event leaves clickEnabled false; only the down event that follows sets it.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        assertFalse(AdController.getInstance().clickEnabled);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(AdController.getInstance().clickEnabled);

        // while a full-screen ad is up, finishing moves the app to the back instead
        AdController.getInstance().adShowing = true;
        activity.finish();
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // The flag is reset here so the next finish call really finishes; resetSingletons also
        // clears it before every test.
        AdController.getInstance().adShowing = false;
        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unityPlayerNativeActivityShowsTheEngine() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        assertNotNull(activity.mUnityPlayer);
        assertTrue(activity.mUnityPlayer.isShown());
    }
}
