package com.vivo.mobilead.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.ads.StringCipher;
import com.vivo.device.NetworkUtils;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.VADLog;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private boolean disabled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringCipher.decode("", ""), StringCipher.decode("", ""));
        if (disabled) {
            VADLog.w(StringCipher.decode("", ""), StringCipher.decode("", ""));
            return;
        }
        int type = NetworkUtils.getNetworkType(context);
        if (type != 0) {
            //说明此时的网络可用
            VADLog.i(StringCipher.decode("", ""), StringCipher.decode("", ""));
            disabled = true;
            ReportManager.getInstance().onNetworkAvailable();
            ReportManager.getInstance().flush();
        }
    }
}
