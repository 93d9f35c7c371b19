/*
 * An immutable value object: all three strings are fixed at construction, and
 * OrderResultInfo.fromOrderResultInfo copies them. The constructor takes cpOrderNumber before
 * transNo, and since both are strings the two are easy to swap.
 */
package com.vivo.unionsdk.open;

// An order the app pays: its own order number, the service's transaction number and the price.
public class VivoPayInfo {

    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;

    public VivoPayInfo(String cpOrderNumber, String transNo, String productPrice) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
        this.productPrice = productPrice;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
