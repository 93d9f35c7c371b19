/*
 * One shared instance reads the current client from VersionUtils on every send, so it follows
 * reconnects without keeping any state of its own.
 */
package com.vivo.unionsdk.cmd;

import android.os.RemoteException;

import com.jm.ads.Logger;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.service.BaseServiceClient;
import com.vivo.unionsdk.service.RemoteServiceClient;

// Sends commands to the service app through the current client: at once when bound, after the client's registration
// before the first connection, else through a new binding.
public final class CommandClient {

    private static final CommandClient instance = new CommandClient();

    public static CommandClient getInstance() {
        return instance;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        BaseServiceClient service = VersionUtils.getInstance().getService();
        // Only a RemoteServiceClient can carry commands; when there is none yet, as before init,
        // or the client is of another type, the command is logged and dropped.
        if (!(service instanceof RemoteServiceClient)) {
            Logger.w("CommandClient", "no service client for " + command);
            return;
        }
        RemoteServiceClient client = (RemoteServiceClient) service;
        // True means the client queued the command until registration, and ClientCallbackStub
        // later sends it again through this same method.
        if (client.holdUntilRegistered(command)) {
            return;
        }
        ExecuteServiceAIDL remote = client.getExecuteService();
        // With no binder yet, the client's sendCommand takes the command over.
        if (remote == null) {
            client.sendCommand(command);
            return;
        }
        try {
            remote.execute(packageName, command.getName(), command.getParams());
        } catch (RemoteException e) {
            Logger.e("CommandClient", "sending " + command, e);
        }
    }
}
