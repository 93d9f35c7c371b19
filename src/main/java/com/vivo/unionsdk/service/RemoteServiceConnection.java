package com.vivo.unionsdk.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.jm.ads.StringCipher;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.data.AccountInfo;
import com.vivo.sdkplugin.data.InfoCache;
import com.jm.ads.Logger;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;

class RemoteServiceConnection implements ServiceConnection {

    final RemoteServiceClient owner;

    RemoteServiceConnection(RemoteServiceClient client) {
        this.owner = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.owner.executeService = ExecuteServiceAIDL.Stub.asInterface(binder);

        try {
            // Older plugin versions only support the legacy callback registration
            if(this.owner.apiVersion < 600) {
                this.owner.executeService.registerCallBack(this.owner.context.getPackageName(), this.owner.accountCallback, this.owner.payCallback, this.owner.context.getResources().getConfiguration().orientation, this.owner.singlePayCallback);
            } else {
                this.owner.executeService.registerClient(this.owner.clientCallback, this.owner.context.getPackageName(), this.owner.appKey, this.owner.mode, 2120);
                this.owner.executeService.registerProcessDeath(new Binder(), this.owner.context.getPackageName());
            }
        } catch (RemoteException e) {
            Logger.error(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + this.owner.activityLaunched + StringCipher.decrypt("", "") + this.owner.retryCount);
            this.owner.connectWithRetry();
            e.printStackTrace();
            return;
        }

        Logger.debug(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + this.owner.isBound);
        if(!this.owner.isBound) {
            this.owner.registerWithClient(0);
        } else {
            CommandClient.getInstance().sendCommandToServer(this.owner.context.getPackageName(), new ClientReconnectRemoteCommand());
            AccountInfo account = InfoCache.getInstance().getByPackage(this.owner.context.getPackageName());
            if(account != null) {
                Logger.info(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + account.getAppId());
                RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                command.setCommandPrams(account);
                if(account.hasPackageName()) {
                    AccountInfo parentAccount = InfoCache.getInstance().getById(account.getPackageName());
                    if(parentAccount != null) {
                        Logger.info(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + parentAccount.getAppId());
                        command.addParentParam(parentAccount);
                    }
                }

                CommandClient.getInstance().sendCommandToServer(this.owner.context.getPackageName(), command);
            }

            if(this.owner.pendingCommand != null) {
                CommandClient.getInstance().sendCommandToServer(this.owner.context.getPackageName(), this.owner.pendingCommand);
            }
        }

        this.owner.isBound = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + name);
        this.owner.executeService = null;
        this.owner.isBound = true;
        VersionUtils.getInstance().scheduleReconnect();
    }
}
