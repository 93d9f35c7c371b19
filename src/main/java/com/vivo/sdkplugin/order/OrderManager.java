/*
 * Keeps one pending payment order in preferences as an encoded map and routes order-query results
 * back to the callers that asked for them. saveOrder writes the record, and updateOrderParams
 * fills in the transaction and merchant order numbers when the stored price matches. clearOrder
 * and finishOrder wipe the record once an order with a matching transaction number is done.
 * queryOrder registers a callback under the transaction number and sends a command; onOrderResult
 * later looks the callback up by that number, calls it once and drops it, while
 * handlePendingResult replays the stored order through the result handler.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;
import com.vivo.unionsdk.MapCodec;
import com.vivo.unionsdk.PrefsStore;
import com.vivo.unionsdk.channel.ReportHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;

import java.util.HashMap;
import java.util.Map;

public class OrderManager {
    private Context context;

    private OrderResultEventHandler handler;

    /**
     * Query callbacks keyed by transaction number; an entry lives from queryOrder until the
     * onOrderResult carrying that number, and a second query with the same number replaces the
     * first callback.
     */
    private HashMap callbacks = new HashMap();

    public OrderManager(Context context, OrderResultEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * True only when transNo is non-empty and equals some value of the stored map, so a number
     * stored under any key counts.
     */
    private boolean isOrderPending(String transNo) {
        Map cachedMap = getCachedOrders();
        if (TextUtils.isEmpty(transNo) || cachedMap == null) return false;
        return cachedMap.containsValue(transNo);
    }

    public Map getCachedOrders() {
        String orderString = PrefsStore.getInstance(context).getOrderInfo();
        return MapCodec.decode(orderString);
    }

    public void onOrderResult(OrderResultInfo result) {
        if (result == null) {
            return;
        }
        Logger.i(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + result.getTransNo()
                        + StringCipher.decrypt("", "") + result.getOrderStatus());
        // A result that fails its own check is reported as QUERY_FAILED instead of with the status
        // it carried.
        if (!result.check()) {
            result.setOrderStatus(OrderResultInfo.OrderStatus.QUERY_FAILED);
        }
        // Only these two final outcomes remove the stored order; any other status leaves it for a
        // later query or replay.
        if (result.getOrderStatus() == OrderResultInfo.OrderStatus.PAY_SUCCESS
                || result.getOrderStatus() == OrderResultInfo.OrderStatus.PAY_FAILED) {
            clearOrder(result.getTransNo());
        }
        QueryOrderCallback callback = (QueryOrderCallback) callbacks.get(result.getTransNo());
        if (callback != null) {
            callback.onResult(result.getOrderStatus().value(), result);
            ReportHelper.reportArgs(context, StringCipher.decrypt("", ""),
                    result.getTransNo(), String.valueOf(result.getOrderStatus().value()));
        }
        // Removed even when no callback was found, so each transaction number is answered at most
        // once per query.
        callbacks.remove(result.getTransNo());
    }


    public void updateOrderParams(OrderResultInfo result) {
        Map cachedMap = getCachedOrders();
        // The stored record is updated only when its price entry equals the result's price, and
        // empty numbers in the result never overwrite stored ones; the map is written back in
        // either case.
        if (cachedMap != null
                && TextUtils.equals(result.getProductPrice(),
                (CharSequence) cachedMap.get(StringCipher.decrypt("", "")))) {
            if (!TextUtils.isEmpty(result.getTransNo())) {
                cachedMap.put(StringCipher.decrypt("", ""), result.getTransNo());
            }
            if (!TextUtils.isEmpty(result.getCpOrderNumber())) {
                cachedMap.put(StringCipher.decrypt("", ""), result.getCpOrderNumber());
            }

        }
        Logger.i(StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "") + cachedMap);
        PrefsStore.getInstance(context).saveOrderInfo(MapCodec.encode(cachedMap));

    }

    public void handlePendingResult() {
        OrderResultInfo pendingOrder = OrderResultInfo.fromMapParams(getCachedOrders());
        // The order reaches the handler only if the info rebuilt from the stored map passes its
        // check; the stored record is not cleared here.
        if (pendingOrder != null && pendingOrder.check() && handler != null) {
            handler.process(pendingOrder);
            ReportHelper.reportArgs(context, StringCipher.decrypt("", ""),
                    pendingOrder.getTransNo());
        }
    }

    public void finishOrder(OrderResultInfo result) {
        if (result == null) {
            return;
        }
        clearOrder(result.getTransNo());
        ReportHelper.reportArgs(context, StringCipher.decrypt("", ""),
                result.getTransNo());
    }

    public void saveOrder(VivoPayInfo order) {
        OrderResultInfo result = OrderResultInfo.fromOrderResultInfo(order);
        Logger.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + result);
        // Writes the record built from this one order as the stored order info that
        // getCachedOrders later decodes.
        PrefsStore.getInstance(context).saveOrderInfo(MapCodec.encode(result.toMapParams()));
    }

    public void queryOrder(VivoQueryOrderInfo order, QueryOrderCallback callback) {
        if (callback == null) {
            Logger.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
            return;
        }
        // A null or invalid order is answered at once with PAY_UNTREATED and null info, and no
        // callback is registered, so onOrderResult never sees it.
        if (order == null || !order.check()) {
            Logger.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + order);
            callback.onResult(OrderResultInfo.OrderStatus.PAY_UNTREATED.value(), null);
            ReportHelper.reportArgs(context, StringCipher.decrypt("", ""),
                    (order != null ? order.getTransNo() : null), String.valueOf(OrderResultInfo.OrderStatus.PAY_UNTREATED.value()));
            if (Logger.debugEnabled) {
                Toast.makeText(context, context.getPackageName() + StringCipher.decrypt("", ""), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Registered before the command is sent so that a result for this transaction number finds
        // its callback.
        callbacks.put(order.getTransNo(), callback);
        QueryOrderCommand command = new QueryOrderCommand();
        command.setCommandParams(order.toMapParams());
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), command);
    }

    public void clearOrder(String transNo) {
        // Clears the entire stored record, not one entry, and only when transNo matches one of its
        // values; an empty or null number does nothing.
        if (isOrderPending(transNo)) {
            Logger.i(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", "") + transNo);
            PrefsStore.getInstance(context).clearOrderInfo();
        }
    }
}
