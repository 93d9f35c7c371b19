package com.jm.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

// Agree: stored, and the dialog closes.
final class PrivacyHelper$6 implements View.OnClickListener {
    final PrivacyHelper helper;
    final Dialog dialog;
    final Activity activity;

    PrivacyHelper$6(PrivacyHelper helper, Dialog dialog, Activity activity) {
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
