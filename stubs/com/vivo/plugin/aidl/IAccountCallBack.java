// Stand-in for the service app's account callback interface: the service hands over a logged-in account.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IAccountCallBack extends IInterface {

    void onAccountLogin(String packageName, Map info) throws RemoteException;

    /**
     * Unlike AIDL-generated stubs, this has no descriptor, asInterface or onTransact, so it is
     * reached only within one process.
     */
    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
