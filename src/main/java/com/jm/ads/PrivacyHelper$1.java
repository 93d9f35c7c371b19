package com.jm.ads;

import android.app.Activity;

// The floating menu's click: its privacy item opens the policy.
final class PrivacyHelper$1 implements FloatMenu.OnItemClickListener {
    final PrivacyHelper helper;
    final Activity activity;

    PrivacyHelper$1(PrivacyHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, PopupData item) {
        helper.showPolicy(activity);
    }
}
