package com.jm.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

// Exit: no consent, the game does not start.
final class PrivacyHelper$5 implements View.OnClickListener {
    final PrivacyHelper helper;
    final Dialog dialog;
    final Activity activity;

    PrivacyHelper$5(PrivacyHelper helper, Dialog dialog, Activity activity) {
        this.helper = helper;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
