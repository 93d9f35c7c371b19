// Stand-in for the account/payment service app's binder interface: the members this SDK calls.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                          int orientation, ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String packageName, String appKey, int mode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void execute(String packageName, String command, Map params) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process yields null here, unlike AIDL-generated code, which wraps
         * such a binder in a Proxy. It also has no onTransact.
         */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            return binder == null ? null : (ExecuteServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
