// Stand-in for the ad server: a small HTTP server on 127.0.0.1 (a free port) that answers the SDK's ad
// requests from the ad list it is given, serves a plain placeholder creative, answers strategy requests with the
// strategy it is given (none: 404), and report requests. The SDK reaches it only through VivoAdManager.useTestServer(getUrl()).
package com.vivo.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class LocalAdServer implements HttpHandler {
    private final HttpServer server;
    private final String url;
    private final JSONArray ads;
    private final String strategy;
    private final byte[] creative;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * @param adsJson a JSON array of ads as the SDK reads them ("positionId" picks the position); "$SERVER"
     *                in it stands for this server's address
     */
    public LocalAdServer(String adsJson) throws Exception {
        this(adsJson, null);
    }

    /**
     * @param strategyJson the strategy the server hands out, as the SDK reads it; null for none
     */
    public LocalAdServer(String adsJson, String strategyJson) throws Exception {
        strategy = strategyJson;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        ads = new JSONArray(adsJson.replace("$SERVER", url));
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, 0xFF8800);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        creative = png.toByteArray();
        server.createContext("/", this);
        server.start();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Every request received so far, as path?query.
     */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        byte[] body;
        String type = "application/json";
        int status = 200;
        if (path.equals("/ad")) {
            String position = param(query, "pos");
            JSONArray matching = new JSONArray();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                if (ad.optString("positionId").equals(position)) {
                    matching.put(ad);
                }
            }
            body = ("{\"code\":0,\"ads\":" + matching + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/strategy")) {
            status = strategy == null ? 404 : 200;
            body = (strategy == null ? "{\"code\":404}" : strategy).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/img/")) {
            body = creative;
            type = "image/png";
        } else {
            body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}
