/*
 * Success carries the parser's result; failure carries an HttpError.
 */
package com.vivo.unionsdk.http;

// Gets the outcome of an HttpRequestTask.
public interface HttpCallback {

    void onSuccess(ParsedResponse response);

    void onError(HttpError error);
}
