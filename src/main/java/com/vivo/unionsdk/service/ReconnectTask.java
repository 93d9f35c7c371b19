package com.vivo.unionsdk.service;

import com.jm.ads.StringCipher;
import com.vivo.unionsdk.VersionUtils;

class ReconnectTask implements Runnable {

    final ServiceHolder owner;

    ReconnectTask(ServiceHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        VersionUtils.getInstance().executeCommand(StringCipher.decrypt("Vw==", "gho89uk*8"));
    }
}
