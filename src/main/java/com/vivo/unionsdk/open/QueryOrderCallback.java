/*
 * The code is an OrderStatus value(), for example 1 for PAY_SUCCESS.
 */
package com.vivo.unionsdk.open;

// Gets the state of a queried order: its OrderStatus value and the result (null when the query was invalid).
public interface QueryOrderCallback {

    void onResult(int code, OrderResultInfo result);
}
