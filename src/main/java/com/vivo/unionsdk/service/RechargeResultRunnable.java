package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.vivo.unionsdk.VersionUtils;

class RechargeResultRunnable implements Runnable {

    final PayResultCallBack parent;
    final boolean success;
    final String message;

    RechargeResultRunnable(PayResultCallBack callBack, boolean success, String message) {
        this.parent = callBack;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        if(this.success) {
            VersionUtils.getInstance().notifyResult(null, false);
        } else if(StringCipher.decrypt("", "").equals(this.message)) {
            VersionUtils.getInstance().notifyResultWithFlags(null, false, false);
        } else {
            VersionUtils.getInstance().notifyResultWithPayType(null, this.message, false);
        }

    }
}
