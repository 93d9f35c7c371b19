package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.jm.ads.Logger;

class SinglePayResultCallBack extends ISinglePayCallBack.Stub {

    final RemoteServiceClient owner;

    SinglePayResultCallBack(RemoteServiceClient client) {
        this.owner = client;
    }

    @Override
    public void payResult(String transNo, boolean success, String payType, String extra1, String extra2) {
        Logger.debug(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + transNo + StringCipher.decrypt("", "") + payType);
        this.owner.mainHandler.post(new SinglePayResultRunnable(this, transNo, success, payType));
    }
}
