package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.vivo.unionsdk.VersionUtils;

class RetryReconnectTask implements Runnable {

    final ServiceHolder owner;

    RetryReconnectTask(ServiceHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        VersionUtils.getInstance().executeCommand(StringCipher.decrypt("Vw==", "gho89uk*8"));
    }
}
