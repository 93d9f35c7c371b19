package com.jm.ads;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

// The policy link in the consent text.
final class PrivacyHelper$4 extends ClickableSpan {
    final PrivacyHelper helper;
    final Activity activity;

    PrivacyHelper$4(PrivacyHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        helper.showPolicy(activity);
    }
}
