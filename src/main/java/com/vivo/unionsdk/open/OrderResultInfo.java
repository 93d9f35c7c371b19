/*
 * Holds one order's three text fields and a status that starts as PAY_UNTREATED. An order is built
 * from the app's pay info, from a map or with the Builder. toMapParams writes the same three keys
 * that fromMapParams reads, but the status is not in the map, so an order rebuilt from a map
 * starts untreated again.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// The state of an order, as the service app reports it or as it is kept while pending.
public class OrderResultInfo {

    /**
     * Package-private so that VivoQueryOrderInfo writes the same keys.
     */
    static final String KEY_TRANS_NO = "transNo";
    static final String KEY_CP_ORDER = "cpOrderNumber";
    static final String KEY_PRICE = "productPrice";

    public enum OrderStatus {
        /**
         * The explicit ints, not the declaration order, are what value() returns, for example 1
         * for PAY_SUCCESS.
         */
        PAY_UNTREATED(0), PAY_SUCCESS(1), PAY_FAILED(2), QUERY_FAILED(3);

        private final int value;

        OrderStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private OrderStatus orderStatus = OrderStatus.PAY_UNTREATED;

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        /**
         * The Builder sets only transNo; the other fields stay null.
         */
        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }

    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo order) {
        OrderResultInfo info = new OrderResultInfo();
        info.transNo = order.getTransNo();
        info.cpOrderNumber = order.getCpOrderNumber();
        info.productPrice = order.getProductPrice();
        return info;
    }

    public static OrderResultInfo fromMapParams(Map map) {
        if (map == null) {
            // A missing map gives no order, while a map that lacks keys gives an order with null
            // fields.
            return null;
        }
        OrderResultInfo info = new OrderResultInfo();
        // Each cast throws ClassCastException when a value is not a String; MapCodec.decode only
        // ever puts strings in.
        info.transNo = (String) map.get(KEY_TRANS_NO);
        info.cpOrderNumber = (String) map.get(KEY_CP_ORDER);
        info.productPrice = (String) map.get(KEY_PRICE);
        return info;
    }

    public Map toMapParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_TRANS_NO, transNo);
        map.put(KEY_CP_ORDER, cpOrderNumber);
        map.put(KEY_PRICE, productPrice);
        return map;
    }

    // An order can only be matched by its transaction number.
    public boolean check() {
        // A null or empty transNo fails.
        return !TextUtils.isEmpty(transNo);
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public String toString() {
        // For example T1/C1/6.00/PAY_SUCCESS.
        return transNo + "/" + cpOrderNumber + "/" + productPrice + "/" + orderStatus;
    }
}
