// Stand-in for the service app's client callback interface: the service answers a registration with a state.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {

    void onRegistered(int state) throws RemoteException;

    /**
     * Unlike AIDL-generated stubs, this has no descriptor, asInterface or onTransact, so it is
     * reached only within one process.
     */
    abstract class Stub extends Binder implements IClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
