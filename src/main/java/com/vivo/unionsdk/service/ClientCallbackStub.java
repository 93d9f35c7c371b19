/*
 * Runs when the service app confirms the client's registration.
 */
package com.vivo.unionsdk.service;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

import java.util.ArrayList;
import java.util.List;

// The service app answers the client's registration: the commands sent before the first connection go to it, and
// the state to the client's listener.
class ClientCallbackStub extends IClient.Stub {

    final RemoteServiceClient owner;

    ClientCallbackStub(RemoteServiceClient client) {
        this.owner = client;
    }

    @Override
    public void onRegistered(int state) {
        List<BaseCommand> waiting;
        // Copies and clears the list under its lock, then sends outside it, so sending, which can
        // touch this list again, runs without holding the lock.
        synchronized (owner.waitingCommands) {
            waiting = new ArrayList<>(owner.waitingCommands);
            owner.waitingCommands.clear();
        }
        // Queued commands go out before the listener hears the state.
        for (BaseCommand command : waiting) {
            CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), command);
        }
        // A released client has no listener.
        if (owner.listener != null) {
            owner.listener.onResult(state);
        }
    }
}
