package com.vivo.unionsdk.service;

import com.vivo.plugin.aidl.IClient;

// The service app answers the client's registration: the state goes to the client's listener.
class ClientCallbackStub extends IClient.Stub {

    final RemoteServiceClient owner;

    ClientCallbackStub(RemoteServiceClient client) {
        this.owner = client;
    }

    @Override
    public void onRegistered(int state) {
        if (owner.listener != null) {
            owner.listener.onResult(state);
        }
    }
}
