/*
 * Calls HttpRequestTask.doInBackground directly against a local JDK HttpServer that counts hits.
 * No request reaches the server, and the callback receives one HttpError. A second test passes a
 * map to ReportHelper.reportMapFlag and checks which common parameter is left in it, and that the
 * caller's own entry is kept.
 */
package com.vivo.unionsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.channel.ReportHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    @Test
    public void postToLocalServerStopsAtTheHiddenRequestMethod() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 makes the system pick a free port, which is read back from getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request that arrives is counted and answered with a 200 and a small JSON body, so
        // any sent request would show in the count.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                byte[] body = "{\"code\":0}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // onSuccess and onError both append here, so the list shows how many outcomes there were
        // and which kind.
        final List<Object> outcomes = new ArrayList<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("a", "1");
            HttpRequestTask task = new HttpRequestTask(params,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/report",
                    new HttpCallback() {
                        @Override
                        public void onSuccess(ParsedResponse response) {
                            outcomes.add(response);
                        }

                        @Override
                        public void onError(HttpError error) {
                            outcomes.add(error);
                        }
                    },
                    new ResponseParser() {
                        @Override
                        public ParsedResponse parse(JSONObject json) {
                            return new ParsedResponse();
                        }
                    });
            // Calling doInBackground directly runs the request on the test thread, so the outcome
            // is recorded before the asserts.
            task.doInBackground(new Object[0]);
        } finally {
            // The server is stopped even if the task throws, so its port is freed.
            server.stop(0);
        }

        // the request method is a hidden string (""), which no connection accepts: nothing is sent
        assertEquals(0, requests.get());
        assertEquals(1, outcomes.size());
        // The only outcome is an HttpError, and the parser was never used.
        assertEquals(HttpError.class, outcomes.get(0).getClass());
    }

    @Test
    public void reportFillsTheCommonParameters() {
        HashMap<String, String> data = new HashMap<>();
        data.put("event", "start");
        // The call writes its common parameters into the map passed in.
        ReportHelper.reportMapFlag(data, RuntimeEnvironment.getApplication(), 1, "com.jm.ads", null, false);

        // every common key is a hidden string (""): the last one written, the SDK level, is left
        assertEquals("start", data.get("event"));
        // Every common parameter is written under the same key, so each write replaces the one
        // before.
        assertNotNull(data.get(""));
        // The value left is the SDK level, Build.VERSION.SDK_INT, as a string.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), data.get(""));
    }
}
