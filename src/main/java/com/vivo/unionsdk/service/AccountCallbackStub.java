/*
 * The binder callback that the service app calls with account data: parse turns the map into an
 * AccountInfo, and a successful parse is registered in InfoCache under the given package name.
 */
package com.vivo.unionsdk.service;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.sdkplugin.data.AccountInfo;
import com.vivo.sdkplugin.data.InfoCache;

import java.util.Map;

// The service app hands over a logged-in account: it is kept in InfoCache.
class AccountCallbackStub extends IAccountCallBack.Stub {

    final RemoteServiceClient owner;

    AccountCallbackStub(RemoteServiceClient client) {
        this.owner = client;
    }

    @Override
    public void onAccountLogin(String packageName, Map info) {
        AccountInfo account = AccountInfo.parse(info);
        // A map that fails to parse is ignored.
        if (account != null) {
            InfoCache.getInstance().register(packageName, account, null);
        }
    }
}
