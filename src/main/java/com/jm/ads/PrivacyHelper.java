/*
 * A single PrivacyHelper, from getInstance, holds the game screen's privacy state: the floating
 * menu, the policy text, the current and stored version codes, and whether consent was given. The
 * nested listener, task and span classes each keep the helper and, where needed, the activity or
 * dialog they act on. Each one leads to showPolicy, agree or finishing the activity. agree writes
 * the flag and the version through PrefUtils as well as to the fields.
 */
package com.jm.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

// The game screen's privacy parts: the floating menu with its privacy item, the consent dialog's state, and
// the policy view.
public final class PrivacyHelper {
    /**
     * Created lazily; getInstance is synchronized so two threads cannot each create one.
     */
    static PrivacyHelper instance;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    FloatMenu floatMenu;
    /**
     * The policy body shown by showPolicy; a null value shows the dialog with no message.
     */
    String tipsText;
    long versionCode;
    /**
     * A long on purpose: PrefUtils.put boxes versionCode as a Long and stores it with putLong,
     * whereas an Integer would reach the Boolean cast and throw.
     */
    long savedVersionCode;
    boolean agreed;
    /**
     * Keys in PrefUtils' "app_prefs" file; renaming either one loses the consent stored under the
     * old name.
     */
    final String versionKey = "privacy_version";
    final String agreedKey = "privacy_agreed";

    public static synchronized PrivacyHelper getInstance() {
        if (instance == null) {
            instance = new PrivacyHelper();
        }
        return instance;
    }

    // The policy itself, from the menu's privacy item or the link in the consent text.
    void showPolicy(Activity activity) {
        // The given activity is the dialog's context, so it must still be active (see
        // AppLaunchHelper.isActive) when this runs.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_tips_key2)
                .setMessage(tipsText)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Agreeing is kept with the version it was given for: a new version asks again.
    void agree(Activity activity) {
        agreed = true;
        savedVersionCode = versionCode;
        // The fields are updated before the two writes, so this run sees the consent even before
        // apply() reaches disk.
        PrefUtils.put(activity, agreedKey, Boolean.TRUE);
        PrefUtils.put(activity, versionKey, versionCode);
    }

    // The floating menu's click: its privacy item opens the policy.
    static final class MenuClickListener implements FloatMenu.OnItemClickListener {
        final PrivacyHelper helper;
        final Activity activity;

        MenuClickListener(PrivacyHelper helper, Activity activity) {
            this.helper = helper;
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position, PopupData item) {
            helper.showPolicy(activity);
        }
    }

    // Shows the floating menu once the game screen has settled.
    static final class ShowMenuTask implements Runnable {
        final PrivacyHelper helper;
        final List<PopupData> items;

        ShowMenuTask(PrivacyHelper helper, List<PopupData> items) {
            this.helper = helper;
            this.items = items;
        }

        @Override
        public void run() {
            // An empty item list leaves the menu hidden; floatMenu must already be set when this
            // runs, or show() is called on null.
            if (!items.isEmpty()) {
                helper.floatMenu.show();
            }
        }
    }

    // Opens the policy.
    static final class ShowPolicyTask implements Runnable {
        final PrivacyHelper helper;
        final Activity activity;

        ShowPolicyTask(PrivacyHelper helper, Activity activity) {
            this.helper = helper;
            this.activity = activity;
        }

        @Override
        public void run() {
            helper.showPolicy(activity);
        }
    }

    // The policy link in the consent text.
    static final class PolicyLinkSpan extends ClickableSpan {
        final PrivacyHelper helper;
        final Activity activity;

        PolicyLinkSpan(PrivacyHelper helper, Activity activity) {
            this.helper = helper;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            helper.showPolicy(activity);
        }
    }

    // Exit: no consent, the game does not start.
    static final class ExitClickListener implements View.OnClickListener {
        final PrivacyHelper helper;
        final Dialog dialog;
        final Activity activity;

        ExitClickListener(PrivacyHelper helper, Dialog dialog, Activity activity) {
            this.helper = helper;
            this.dialog = dialog;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dismissing before finish() keeps the dialog from outliving the activity's window.
            dialog.dismiss();
            activity.finish();
        }
    }

    // Agree: stored, and the dialog closes.
    static final class AgreeClickListener implements View.OnClickListener {
        final PrivacyHelper helper;
        final Dialog dialog;
        final Activity activity;

        AgreeClickListener(PrivacyHelper helper, Dialog dialog, Activity activity) {
            this.helper = helper;
            this.dialog = dialog;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            helper.agree(activity);
            dialog.dismiss();
        }
    }
}
