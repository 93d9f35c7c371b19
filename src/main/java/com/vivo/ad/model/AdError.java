/*
 * Carries an error code and message, plus an optional request id and an ad id set after
 * construction.
 */
package com.vivo.ad.model;

public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String adId;

    public AdError(int errorCode, String errorMsg) {
        // Leaves requestId null; adId stays null until setAdId.
        this(errorCode, errorMsg, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
