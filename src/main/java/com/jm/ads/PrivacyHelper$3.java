package com.jm.ads;

import android.app.Activity;

// Opens the policy.
final class PrivacyHelper$3 implements Runnable {
    final PrivacyHelper helper;
    final Activity activity;

    PrivacyHelper$3(PrivacyHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        helper.showPolicy(activity);
    }
}
