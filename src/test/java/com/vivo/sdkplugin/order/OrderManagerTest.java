/*
 * Tests OrderManager with the fake service bound and one order, T-1 at 6.00, saved before each
 * test. A saved order stays cached and is handed to the OrderResultEventHandler by
 * handlePendingResult. queryOrder sends a command to the service and leaves a callback waiting for
 * onOrderResult. The cache empties only through finishOrder or a paid result for that same
 * transaction. Codes from the waiting callback and orders passed to the handler are gathered in
 * lists for the asserts.
 */
package com.vivo.sdkplugin.order;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.vivo.plugin.aidl.ServiceAppBinder;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceAppBinder service = new ServiceAppBinder();
    /**
     * Filled by the handler passed to OrderManager, one entry per pending order it reports.
     */
    private final List<OrderResultInfo> pending = new ArrayList<>();
    /**
     * Status codes the query callback gets, in arrival order.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final QueryOrderCallback callback = new QueryOrderCallback() {
        @Override
        public void onResult(int code, OrderResultInfo result) {
            codes.add(code);
        }
    };
    private OrderManager orders;

    @Before
    public void setUp() {
        // Binding the fake service before initSdk lets queryOrder reach it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "app"), service);
        VivoUnionSDK.initSdk(app, "app-key", false);
        // Gives the asynchronous binding time to complete before OrderManager is used.
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        orders = new OrderManager(app, new OrderResultEventHandler() {
            @Override
            public void process(OrderResultInfo pendingOrder) {
                pending.add(pendingOrder);
            }
        });
        // Each test starts with T-1 saved, so the cache is not null until something clears it.
        orders.saveOrder(new VivoPayInfo("cp-1", "T-1", "6.00"));
    }

    @Test
    public void savedOrderIsPendingUntilFinished() {
        // Hands the saved order to the handler, keeping its transaction number and price as saved.
        orders.handlePendingResult();
        assertEquals(1, pending.size());
        assertEquals("T-1", pending.get(0).getTransNo());
        assertEquals("6.00", pending.get(0).getProductPrice());

        orders.queryOrder(new VivoQueryOrderInfo("cp-1", "T-1"), callback);
        // The query reaches the service as a "queryOrder" command.
        assertEquals("queryOrder", service.commands.get(0));

        OrderResultInfo result = new OrderResultInfo.Builder().transNo("T-1").build();
        // A result built with no status answers the waiting callback with the PAY_UNTREATED code,
        // and the order stays cached.
        orders.onOrderResult(result);
        assertEquals(OrderResultInfo.OrderStatus.PAY_UNTREATED.value(), (int) codes.get(0));
        assertNotNull(orders.getCachedOrders());

        // finishOrder drops the order, leaving the cache null.
        orders.finishOrder(result);
        assertNull(orders.getCachedOrders());
    }

    @Test
    public void paidResultClearsOnlyItsOwnOrder() {
        OrderResultInfo other = new OrderResultInfo.Builder().transNo("T-9").build();
        other.setOrderStatus(OrderResultInfo.OrderStatus.PAY_SUCCESS);
        // A paid result for another transaction leaves T-1 cached.
        orders.onOrderResult(other);
        assertNotNull(orders.getCachedOrders());

        OrderResultInfo paid = new OrderResultInfo.Builder().transNo("T-1").build();
        paid.setOrderStatus(OrderResultInfo.OrderStatus.PAY_SUCCESS);
        // Only a paid result whose transaction number matches the saved order clears the cache.
        orders.onOrderResult(paid);
        assertNull(orders.getCachedOrders());
    }

    @Test
    public void resultWithoutTransNoIsAFailedQuery() {
        // With no transaction number, the callback is answered at once with PAY_UNTREATED and no
        // command goes to the service.
        orders.queryOrder(new VivoQueryOrderInfo("cp-1", null), callback);
        assertEquals(OrderResultInfo.OrderStatus.PAY_UNTREATED.value(), (int) codes.get(0));
        assertEquals(0, service.commands.size());

        OrderResultInfo result = new OrderResultInfo.Builder().build();
        result.setOrderStatus(OrderResultInfo.OrderStatus.PAY_SUCCESS);
        // A result without a transaction number is marked QUERY_FAILED, even though it claimed
        // PAY_SUCCESS, and the cache is not touched.
        orders.onOrderResult(result);
        assertEquals(OrderResultInfo.OrderStatus.QUERY_FAILED, result.getOrderStatus());
        assertNotNull(orders.getCachedOrders());
    }
}
