package com.vivo.unionsdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.unionsdk.ParamSplitter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask {

    private String url;
    private HashMap params;
    private HttpCallback callback;
    private ResponseParser parser;

    public HttpRequestTask(HashMap params, String url, HttpCallback callback, ResponseParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
    }

    private String encodeParams(Map map, String encoding) {
        try {
            StringBuilder builder = new StringBuilder();

            Entry entry;
            for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); builder.append(URLEncoder.encode((String) entry.getKey(), encoding)).append('=').append(entry.getValue() == null ?
                    "" : URLEncoder.encode((String) entry.getValue(), encoding)).append('&')) {
                entry = (Entry) iterator.next();
            }

            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) (new URL(this.url)).openConnection();
            connection.setRequestMethod(StringCipher.decrypt("", ""));
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            if (this.params != null) {
                String[] parts = ParamSplitter.split(this.params);
                String value = null;
                String key = null;
                if (parts.length > 1) {
                    key = parts[0];
                    value = parts[1];
                }

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.params.put(key, value);
                }

                connection.setDoOutput(true);
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                writer.write(this.encodeParams(this.params, StringCipher.decrypt("", "")));
                writer.flush();
            }

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || this.callback == null) {
                if (this.callback != null) {
                    this.callback.onError(new HttpError(2));
                }
            } else {
                try {
                    // The JSON payload is the response body
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder body = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                    reader.close();
                    JSONObject json = new JSONObject(body.toString());
                    ParsedResponse response = this.parser.parse(json);
                    this.callback.onSuccess(response);
                } catch (Exception e) {
                    this.callback.onError(new HttpError(1));
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(new HttpError(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(new HttpError(0));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }
}
