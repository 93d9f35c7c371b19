/*
 * Runs one HTTP GET per request on a new thread and posts the body, decoded as UTF-8, back through
 * a main-looper Handler, so the callback always runs on the main thread. Any failure turns into an
 * empty string instead of an error: an empty URL, a timeout, an unreachable host, or a 4xx or 5xx
 * status (getInputStream throws for these).
 */
package com.jm.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Fetches the ad config and hands its text to the callback on the main thread: "" when there is none.
public final class NativeBridge {

    public interface StringCallback {
        void onResult(String text);
    }

    /**
     * Bound to the main looper when the class loads, so request can be called from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void request(final String url, final StringCallback callback) {
        Logger.debug("NativeBridge", "ad config request: " + url);
        // Even an empty URL answers through deliver, so the callback never runs synchronously
        // inside request.
        if (TextUtils.isEmpty(url)) {
            deliver(callback, "");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(callback, fetch(url));
            }
        }).start();
    }

    private static void deliver(final StringCallback callback, final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(text);
            }
        });
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 10000 ms each for connecting and for every read, so a stalled server ends in the
            // empty result rather than a thread that waits forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
