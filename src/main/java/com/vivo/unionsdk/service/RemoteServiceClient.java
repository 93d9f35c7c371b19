/*
 * Connects to an external plugin service through a bound Android service, optionally opening that
 * app's activity first. startConnection opens the activity unless the SDK is in silent mode and
 * posts a BindRetryTask, while sendCommand stores the command in pendingCommand and runs the bind
 * loop directly. The service connection and the callback stubs are all built with this client, so
 * they share its fields such as executeService, isBound and waitingCommands.
 */
package com.vivo.unionsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.jm.ads.StringCipher;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.jm.ads.Logger;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.ArrayList;
import java.util.List;

public class RemoteServiceClient extends BaseServiceClient {

    ExecuteServiceAIDL executeService;
    boolean activityLaunched = false;
    /**
     * Installed version code of the service app, passed in by the caller and compared against 600
     * and 620 by the version checks.
     */
    int apiVersion = 0;
    boolean isBound = false;
    BaseCommand pendingCommand = null;
    final List<BaseCommand> waitingCommands = new ArrayList<>();
    /**
     * Bind attempts counted by connectWithRetry; reset to zero whenever it returns.
     */
    int retryCount;
    private ServiceConnection serviceConnection = new RemoteServiceConnection(this);
    IClient clientCallback = new ClientCallbackStub(this);
    IAccountCallBack accountCallback = new AccountCallbackStub(this);
    IPayAndRechargeCallBack payCallback = new PayResultCallBack(this);
    ISinglePayCallBack singlePayCallback = new SinglePayResultCallBack(this);
    Handler mainHandler;

    public RemoteServiceClient(Context context, String appKey, int mode,
                               int apiVersion, Listener listener) {
        super(context, appKey, mode, listener);
        this.apiVersion = apiVersion;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    final boolean bindPluginService() {
        Intent intent = new Intent(
                StringCipher.decrypt("", ""));
        intent.setPackage(StringCipher.decrypt("", ""));
        intent.setComponent(new ComponentName(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "")));
        // True only means the bind request was accepted; the service object arrives later through
        // the connection callback.
        return context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Tries to bind up to three counted attempts back to back with no pause between them. Example:
     * from retryCount 0 the attempts raise it to 1, 2 and 3; a failure at 3 fails the limit test,
     * resets both fields and reports 3 to the listener. The activity is started only while
     * activityLaunched is false, so a start that threw is tried again on the next attempt.
     */
    final void connectWithRetry() {
        while (true) {
            // launch the activity ONLY once
            if (!activityLaunched) {
                startPluginActivity();
            }
            retryCount++;
            // call bindService() regardless
            if (bindPluginService()) {
                activityLaunched = false;
                retryCount = 0;
                return;
            }

            if (!(retryCount < 3)) {
                activityLaunched = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onResult(3);
                }
                return;
            }
        }
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));
            // Needed because the context may not be an activity, and starting an activity from any
            // other context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Set only after startActivity returned, so a failed start leaves it false.
            activityLaunched = true;
        } catch (Exception e) {
            Logger.e(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""));
            return;
        }
    }

    public boolean isOldApi() {
        return apiVersion < 600;
    }

    @Override
    public void startConnection() {
        Logger.setMode(Logger.Mode.REMOTE);
        if (!SdkUtils.isSilentMode()) {
            startPluginActivity();
        }
        // bind after a short delay
        mainHandler.postDelayed(new BindRetryTask(this), 100);
    }

    public boolean isBelowApi620() {
        return apiVersion < 620;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return executeService;
    }

    public void registerWithClient(int state) {
        try {
            // mode takes the new value before the remote call, so it keeps it even if registration
            // fails; a null executeService also ends up in the catch and is only logged.
            mode = state;
            executeService.registerClient(clientCallback,
                    context.getPackageName(), appKey,
                    mode, 2120);
        } catch (Exception e) {
            Logger.e(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", "") + e);
            return;
        }
    }

    // Before the first connection a command waits for the client's registration (ClientCallbackStub sends it);
    // false when connected, or when the service app went away and sending binds again.
    public boolean holdUntilRegistered(BaseCommand command) {
        // The check and the add happen under one lock on the list, so for a given call a command
        // is either queued or told to go ahead, never both.
        synchronized (waitingCommands) {
            if (executeService != null || isBound) {
                return false;
            }
            waitingCommands.add(command);
            return true;
        }
    }

    public void sendCommand(BaseCommand command) {
        Logger.d(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + command);
        // Only one pending command is held, and a later call overwrites it; the bind loop then
        // runs on the calling thread.
        pendingCommand = command;
        connectWithRetry();
    }

}
