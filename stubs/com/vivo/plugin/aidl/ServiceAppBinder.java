// Stand-in for the account/payment service app itself: the binder that tests and tries hand to Robolectric's
// bindService. It records registrations and commands, confirms a client's registration with state 0, and
// answers a payment as unpaid unless the test's own setPaid(true) says otherwise.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceAppBinder extends ExecuteServiceAIDL.Stub {

    public final List<String> registrations = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();
    private IAccountCallBack account;
    private IPayAndRechargeCallBack pay;
    private boolean paid = false;

    @Override
    public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                 int orientation, ISinglePayCallBack singlePay) {
        registrations.add("callbacks " + packageName);
        this.account = account;
        this.pay = pay;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appKey, int mode, int sdkVersion)
            throws RemoteException {
        registrations.add("client " + packageName + " " + appKey);
        client.onRegistered(0);
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
        registrations.add("death " + packageName);
    }

    @Override
    public void execute(String packageName, String command, Map params) {
        commands.add(command);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void answerPayment(String transNo) throws RemoteException {
        pay.payResult(transNo, paid, null, null, null);
    }

    public void login(String packageName, Map info) throws RemoteException {
        account.onAccountLogin(packageName, info);
    }
}
