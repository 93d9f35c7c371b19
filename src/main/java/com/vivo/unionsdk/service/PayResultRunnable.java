package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.open.OrderResultInfo;

class PayResultRunnable implements Runnable {

    final PayResultCallBack parent;
    final String transNo;
    final boolean success;
    final String payType;

    PayResultRunnable(PayResultCallBack callBack, String transNo, boolean success, String payType) {
        this.parent = callBack;
        this.transNo = transNo;
        this.success = success;
        this.payType = payType;
    }

    @Override
    public void run() {
        OrderResultInfo info = (new com.vivo.unionsdk.open.OrderResultInfo.Builder()).transNo(this.transNo).build();
        if(this.success) {
            VersionUtils.getInstance().notifyResult(info, false);
        } else if(StringCipher.decrypt("", "").equals(this.payType)) {
            VersionUtils.getInstance().notifyResultWithFlags(info, false, false);
        } else {
            VersionUtils.getInstance().notifyResultWithPayType(info, this.payType, false);
        }

    }
}
