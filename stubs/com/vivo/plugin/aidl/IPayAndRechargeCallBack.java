// Stand-in for the service app's pay/recharge result callback interface.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String transNo, boolean success, String payType, String extra1, String extra2) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String message, String extra1, String extra2) throws RemoteException;

    /**
     * Unlike AIDL-generated stubs, this has no descriptor, asInterface or onTransact, so it is
     * reached only within one process.
     */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
