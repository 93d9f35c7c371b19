/*
 * Wraps the arguments in a new HttpRequestTask on each call and starts it; nothing is reused.
 */
package com.vivo.unionsdk.http;

import java.util.HashMap;

// Posts parameters to a URL in the background; the callback and parser may be null.
public final class RequestSender {

    public static void send(String url, HashMap params, HttpCallback callback, ResponseParser parser) {
        new HttpRequestTask(params, url, callback, parser).execute();
    }
}
