package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.jm.ads.Logger;

class PayResultCallBack extends IPayAndRechargeCallBack.Stub {

    final RemoteServiceClient owner;

    PayResultCallBack(RemoteServiceClient client) {
        this.owner = client;
    }

    @Override
    public void payResult(String transNo, boolean success, String payType, String extra1, String extra2) {
        Logger.debug(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + transNo + StringCipher.decrypt("", "") + payType);
        this.owner.mainHandler.post(new PayResultRunnable(this, transNo, success, payType));
    }

    @Override
    public void rechargeResult(String transNo, boolean success, String message, String extra1, String extra2) {
        Logger.debug(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + message);
        this.owner.mainHandler.post(new RechargeResultRunnable(this, success, message));
    }
}
