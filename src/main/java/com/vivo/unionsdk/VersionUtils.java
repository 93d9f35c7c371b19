/*
 * init must run first: it sets the context, the order manager and the controller that getService,
 * executeCommand and notifyResultWithFlags read. State from the service comes in through
 * onStateChanged. The notify methods mark an order's status and pass it to the order manager, and
 * scheduleReconnect hands off to the ServiceHolder.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.jm.ads.Logger;

import com.vivo.sdkplugin.data.InfoCache;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.channel.SessionCreator;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.service.BaseServiceClient;
import com.vivo.unionsdk.service.ServiceHolder;
import com.vivo.unionsdk.service.UnionPayController;

// The SDK's central singleton: it starts the connection to the service app, keeps its state, and hands the
// service's results on (pay results to the orders, reconnects after the service app went away).
public final class VersionUtils {

    /**
     * Created on first use by getInstance, under the class lock.
     */
    private static VersionUtils instance;

    private Context context;
    private UnionPayController controller;
    private OrderManager orderManager;
    private final ServiceHolder serviceHolder = new ServiceHolder();
    /**
     * Starts at 1 and then holds whatever the last onStateChanged passed; nothing here interprets
     * the values.
     */
    private int state = 1;

    public static synchronized VersionUtils getInstance() {
        if (instance == null) {
            instance = new VersionUtils();
        }
        return instance;
    }

    public static int getVersionCode(Context context, String packageName) {
        return SdkUtils.getVersionCode(context, packageName);
    }

    public void init(Context appContext, String appId, boolean debug) {
        // Keeps the application context, so the singleton holds no activity.
        context = appContext.getApplicationContext();
        // Both logger flags follow debug, which also decides whether ManifestHelper's check runs.
        Logger.debugEnabled = debug;
        Logger.enabled = debug;
        InfoCache.getInstance().init(context);
        // Writes a fresh session uuid before any connection, so each init starts a new session.
        SessionCreator.create(context, context.getPackageName());
        orderManager = new OrderManager(context, null);
        controller = new UnionPayController(context, appId, 0, true);
        // Connecting comes last, once the order manager that the result methods use is in place.
        controller.begin();
    }

    public BaseServiceClient getService() {
        // Null before init.
        return controller == null ? null : controller.getService();
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    public int getState() {
        return state;
    }

    public void onStateChanged(int state) {
        this.state = state;
    }

    public void scheduleReconnect() {
        serviceHolder.scheduleReconnect();
    }

    // Sends a command by name to the service app; while the service is away, sending it binds again.
    public void executeCommand(String command) {
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new BaseCommand(command));
    }

    public void notifyResult(OrderResultInfo info, boolean fromQuery) {
        notifyResultWithFlags(info, true, fromQuery);
    }

    // The payment did not go through with this pay type.
    public void notifyResultWithPayType(OrderResultInfo info, String payType, boolean fromQuery) {
        notifyResultWithFlags(info, false, fromQuery);
    }

    public void notifyResultWithFlags(OrderResultInfo info, boolean paid, boolean fromQuery) {
        // A null result is dropped without a word.
        if (info == null) {
            return;
        }
        // The paid flag picks PAY_SUCCESS or PAY_FAILED and overwrites any earlier status before
        // the order manager sees the order.
        info.setOrderStatus(paid ? OrderResultInfo.OrderStatus.PAY_SUCCESS : OrderResultInfo.OrderStatus.PAY_FAILED);
        orderManager.onOrderResult(info);
    }
}
