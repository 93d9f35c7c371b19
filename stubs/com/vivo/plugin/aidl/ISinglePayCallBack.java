// Stand-in for the service app's single-payment result callback interface.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {

    void payResult(String transNo, boolean success, String payType, String extra1, String extra2) throws RemoteException;

    /**
     * Unlike AIDL-generated stubs, this has no descriptor, asInterface or onTransact, so it is
     * reached only within one process.
     */
    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
