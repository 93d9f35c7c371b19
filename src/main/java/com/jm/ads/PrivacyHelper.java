package com.jm.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

// The game screen's privacy parts: the floating menu with its privacy item, the consent dialog's state, and
// the policy view. (Its listeners are the top-level PrivacyHelper$1…$6: it holds no anonymous classes.)
public final class PrivacyHelper {
    static PrivacyHelper instance;

    final Handler handler = new Handler(Looper.getMainLooper());
    FloatMenu floatMenu;
    String tipsText;
    long versionCode;
    long savedVersionCode;
    boolean agreed;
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
        PrefUtils.put(activity, agreedKey, Boolean.TRUE);
        PrefUtils.put(activity, versionKey, versionCode);
    }
}
