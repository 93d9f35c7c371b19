/*
 * Chooses and starts the service client that carries payment commands, and tracks the connection
 * state as an integer. begin sets state 2 and calls connect, which releases any old client, picks
 * a RemoteServiceClient or a LegacyServiceClient from the installed version code and mode, and
 * starts it with this controller as listener. Results come back through onResult, which passes
 * them to reportState to store, announce and report the new state.
 */
package com.vivo.unionsdk.service;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.TextHelper;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.channel.ReportHelper;
import com.vivo.unionsdk.manifest.ManifestHelper;

import java.util.HashMap;

public class UnionPayController implements BaseServiceClient.Listener, AssetCopier.Callback {

    private Context context;
    private String appKey;
    private int mode;
    private BaseServiceClient service;

    private boolean enabled = false;
    /**
     * 1 until begin runs and 2 while connecting; other values come from onResult, or 5 from
     * connect(false).
     */
    private int state = 1;
    private AssetCopier helper;

    public UnionPayController(Context context, String appKey, int mode, boolean enabled) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
        this.enabled = enabled;
        helper = new AssetCopier(context, this);
    }

    private void reportState(int newState) {
        state = newState;
        VersionUtils.getInstance().onStateChanged(state);
        // States 3 and 4 also show a short toast unless the SDK is in silent mode.
        if ((newState == 3 ||
                newState == 4)) {
            if (!SdkUtils.isSilentMode()) {
                Toast.makeText(context, TextHelper.convert(StringCipher.decrypt("", "")), Toast.LENGTH_SHORT).show();
            }

        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        params.put(StringCipher.decrypt("", ""), String.valueOf(state));
        ReportHelper.reportMapExt(params, context, mode, context.getPackageName(), null);
    }

    public BaseServiceClient getService() {
        return service;
    }

    /**
     * Sets the value without notifying or reporting, unlike reportState.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getConfigValue() {
        return helper.getPath();
    }

    public int getState() {
        return state;
    }

    public void begin() {
        // if the connection state is already CONNECTING, ignore the following call
        if (state == 2) {
            Logger.w(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""));
            return;
        }
        state = 2;
        connect(true);
    }

    @Override
    public void onResult(int state) {
        // Any non-zero state drops the client so that the next connect builds a fresh one; 0 keeps
        // it.
        if (state != 0) {
            service = null;
        }
        reportState(state);
    }

    public void onConfigChanged(Configuration configuration) {
    }

    public void connect(boolean pending) {
        Logger.d(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + pending);

        // connect(false) only reports state 5 and builds no client.
        if (!pending) {
            reportState(5);
            return;
        }

        if (service != null) {
            service.release();
        }
        boolean isNewApi = true;
        int versionCode = SdkUtils.getVersionCode(context, StringCipher.decrypt("", ""));
        // The remote client needs a non-negative version code, at least 9 in mode 0 and at least
        // 600 in mode 2; any other mode only needs a non-negative code. Example: mode 2 with
        // version 550 gets the legacy client, while mode 1 with 550 gets the remote one.
        if (versionCode < 0
                || (mode == 0 && versionCode < 9)
                || (mode == 2 && versionCode < 600)) {
            isNewApi = false;
        }
        // this package needs version 600 or newer for the remote client
        if (context.getPackageName().equals(StringCipher.decrypt("", "")) && versionCode < 600) {
            isNewApi = false;
        }

        service = isNewApi ? (new RemoteServiceClient(context,
                appKey, mode, versionCode, this))
                : (new LegacyServiceClient(context, appKey, mode, this));

        // ManifestHelper is initialised before the new client starts connecting.
        ManifestHelper.init(context);
        service.startConnection();
    }

}
