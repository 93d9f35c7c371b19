package com.jm.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public final class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Window window = getWindow();
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0,0,0,0);
                DisplayMetrics dm = PrivacyDialog.this.getContext().getResources().getDisplayMetrics();
                int width = Math.min(dm.widthPixels, dm.heightPixels);
                PrivacyDialog.this.getWindow().setLayout(width / 7 *6, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
