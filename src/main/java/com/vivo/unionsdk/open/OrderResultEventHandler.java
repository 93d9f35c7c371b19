/*
 * A single-method callback, so a lambda can implement it.
 */
package com.vivo.unionsdk.open;

// Handed in by the app: gets the order left pending from an earlier run.
public interface OrderResultEventHandler {

    void process(OrderResultInfo pendingOrder);
}
