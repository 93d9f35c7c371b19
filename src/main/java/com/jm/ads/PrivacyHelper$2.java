package com.jm.ads;

import java.util.List;

// Shows the floating menu once the game screen has settled.
final class PrivacyHelper$2 implements Runnable {
    final PrivacyHelper helper;
    final List<PopupData> items;

    PrivacyHelper$2(PrivacyHelper helper, List<PopupData> items) {
        this.helper = helper;
        this.items = items;
    }

    @Override
    public void run() {
        if (!items.isEmpty()) {
            helper.floatMenu.show();
        }
    }
}
