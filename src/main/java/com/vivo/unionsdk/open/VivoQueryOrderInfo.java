/*
 * The app's query: check requires a transaction number, and toMapParams builds the parameter map
 * that a query command carries.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// An order whose state the app asks for.
public class VivoQueryOrderInfo {

    private final String cpOrderNumber;
    private final String transNo;

    public VivoQueryOrderInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public boolean check() {
        return !TextUtils.isEmpty(transNo);
    }

    public Map toMapParams() {
        // Uses OrderResultInfo's key names so both maps share their keys; no price key is added.
        HashMap<String, String> map = new HashMap<>();
        map.put(OrderResultInfo.KEY_TRANS_NO, transNo);
        map.put(OrderResultInfo.KEY_CP_ORDER, cpOrderNumber);
        return map;
    }

    @Override
    public String toString() {
        // cpOrderNumber comes before transNo, the reverse of OrderResultInfo.toString.
        return cpOrderNumber + "/" + transNo;
    }
}
