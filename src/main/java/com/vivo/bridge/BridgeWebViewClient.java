/*
 * Routes a WebView's page events, resource loads and link navigations. Page start, finish and load
 * errors go to an optional WebProgressListener. Resource requests can be answered locally when a
 * subclass supplies a cached Bitmap, which is re-encoded into a WebResourceResponse. Navigations
 * are either handed to the EventDispatcher as bridge messages or turned into Intents and launched
 * in another app. The constructor links the dispatcher and a JsBridge, and invokeBridge calls
 * bridge methods by name through reflection.
 */
package com.vivo.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.ads.StringCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Maps a URL scheme to the package that intents for that scheme are pinned to. It is shared by
     * every instance and read through getSchemePackages, so a subclass can replace it.
     */
    static final HashMap<String, String> schemePackages;

    static {
        schemePackages = new HashMap<String, String>() {{
            put(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
            put(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
            put(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
            put(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        }};
    }

    /**
     * Compiled once; shouldOverrideUrlLoading uses matches(), so only a URL the pattern matches in
     * full must pass the canHandleIntent check.
     */
    public static final Pattern intentPattern = Pattern.compile(StringCipher.decrypt("", ""));
    private Context context;
    private EventDispatcher dispatcher;
    private JsBridge bridge;
    private WebProgressListener listener;

    /**
     * Order matters here: the dispatcher is attached before the bridge exists, and createBridge
     * runs inside this constructor, so an override executes before the subclass's own field
     * initializers. The bridge receives the same dispatcher, which may be null.
     */
    public BridgeWebViewClient(Context context, EventDispatcher dispatcher, WebViewHost host) {
        this.context = context;
        this.dispatcher = dispatcher;
        if (dispatcher != null)
            dispatcher.attach(this);
        bridge = createBridge();
        bridge.setup(context, host);
        bridge.setDispatcher(dispatcher);
    }

    /**
     * Encodes the whole bitmap into memory in the format from getCompressFormat and returns a
     * stream over a copy of those bytes. Closing the output stream afterwards does not affect the
     * returned stream.
     */
    private InputStream compressBitmap(Bitmap bitmap,int quality,String url){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(url),quality,outputStream);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                outputStream.toByteArray());
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayInputStream;
    }
    /**
     * Returns true only if some resolved activity's filter declares at least one data authority
     * and at least one data path. Entries with a null filter, or a filter missing either, are
     * skipped, and a null or empty list gives false. GET_RESOLVED_FILTER is what fills
     * resolve.filter.
     */
    private boolean canHandleIntent(Intent intent) {

        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        if (resolves == null || resolves.size() == 0)
            return false;

        for (ResolveInfo resolve : resolves) {
            IntentFilter filter = resolve.filter;
            if (filter != null) {
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0)
                    continue;

                return true;
            }
        }

        return false;
    }

    /**
     * Hook for the format compressBitmap uses; the default ignores the URL and always returns
     * JPEG.
     */
    protected Bitmap.CompressFormat getCompressFormat(String url){
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Returning a non-null Bitmap makes both shouldInterceptRequest overloads answer the request
     * locally; the default null intercepts nothing. When called from the string-URL overload,
     * method and headers are null.
     */
    protected Bitmap loadCachedBitmap(String url,String method, Map<String,String> headers){
        return null;
    }

    //子类设置自定义bridge方法
    protected JsBridge createBridge(){
        // Default bridge whose onStart and onStop do nothing.
        return new JsBridge(){

            @Override
            public void onStart(String action, String params) {

            }

            @Override
            public void onStop(String action, String params) {

            }
        };
    }

    /**
     * Looks up a public method named methodName on the bridge's runtime class taking (String,
     * String), calls it with params and callbackId, and returns its result. A null or empty
     * callbackId becomes an empty string. Any failure, whether no such method, an access error, or
     * an exception thrown inside the method, is reported through sendResult(false, message, null),
     * and then null is returned.
     */
    final Object invokeBridge(String methodName,String params,String callbackId){
        try {
            if(TextUtils.isEmpty(callbackId))
                callbackId = "";
            Method method = bridge.getClass().getMethod(methodName, String.class,String.class);
            return method.invoke(bridge, params,callbackId);
        } catch (Exception e) {
            e.printStackTrace();
            bridge.sendResult(false,e.getMessage(), null);
        }
        return null;
    }

    public void setListener(WebProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the URL's scheme in getSchemePackages(). It returns null when the scheme is not a
     * key or parsing throws; a URL without a scheme gives a null scheme, which finds nothing
     * unless the map holds a null key.
     */
    final String getSchemePackage(String url) {

        try {
            String scheme = Uri.parse(url).getScheme();
            HashMap<String, String> schemePackages = getSchemePackages();
            if (schemePackages.containsKey(scheme)) {
                return schemePackages.get(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Hook for the MIME type of locally served responses; it should agree with getCompressFormat,
     * because nothing derives one from the other.
     */
    protected String getMimeType(String url,String method, Map<String,String> headers){
        return  StringCipher.decrypt("", "");
    }

    protected HashMap<String, String> getSchemePackages() {
        return schemePackages;
    }

    protected String getEncoding(String url,String method, Map<String,String> headers){
        return  StringCipher.decrypt("", "");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Page start, finish and error events are forwarded only after setListener has supplied a
        // listener.
        if (listener != null)
            listener.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null)
            listener.onPageStarted(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        StringCipher.decrypt("", "");
        new StringBuilder().append(StringCipher.decrypt("", "")).append(errorCode);
        if(listener != null){
            listener.onError(failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Every SSL error cancels the load, so the page never proceeds past a certificate problem.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Each hook receives the request's URL, method and headers. The bitmap is always
        // re-encoded at quality 100.
        Bitmap bitmap = loadCachedBitmap(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        if(bitmap != null){
            String mimeType = getMimeType(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            String encoding = getEncoding(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            InputStream inputStream = compressBitmap(bitmap, 100, request.getUrl().toString());
            WebResourceResponse webResourceResponse =  new WebResourceResponse(mimeType, encoding, inputStream);
            return webResourceResponse;

        }
        // On API 21 and later the platform's default here delegates to the string-URL overload, so
        // loadCachedBitmap is consulted a second time for this URL, with null method and headers.
        return super.shouldInterceptRequest(view,request);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Bitmap bitmap = loadCachedBitmap(url, null,null);
        if(bitmap != null){
            String mimeType = getMimeType(url, null,null);
            String encoding = getEncoding(url, null,null);
            InputStream inputStream = compressBitmap(bitmap, 100, url);
            WebResourceResponse webResourceResponse =  new WebResourceResponse(mimeType, encoding, inputStream);
            return webResourceResponse;

        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Handling order: dispatcher messages, then the listener's two hooks, then launching an
     * external activity. Returning true keeps the WebView from loading the URL; returning false
     * lets it load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        StringCipher.decrypt("", "");
        new StringBuilder().append(StringCipher.decrypt("", ""))
                .append(url);
        // On a decode failure, such as a bad percent escape, processing falls through to the
        // normal URL handling below.
        if (dispatcher != null && UrlUtils.isJsScheme(url)) {
            try {
                String data = URLDecoder.decode(url, StringCipher.decrypt("", ""));
                dispatcher.dispatchEvent(data);
                dispatcher.notifyHandled();
                return true;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // handleUrl is asked first and interceptUrl second; either returning true consumes the
        // URL.
        if (listener != null && listener.handleUrl(url))
            return true;
        if (listener != null && listener.interceptUrl(view, url)) {
            return true;
        }
        Intent intent = null;
        try {
            // Accepts intent: URIs as well as ordinary ones; an unparseable URL returns false, so
            // the WebView loads it itself.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            StringCipher.decrypt("", "");
            new StringBuilder().append(StringCipher.decrypt("", "")).append(url)
                    .append(StringCipher.decrypt("", "")).append(e.getMessage());
            return false;
        }
        // Adding BROWSABLE and clearing the component and selector limit the intent to activities
        // that accept links from a browser, whatever class the URL named.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        // A URL matching intentPattern with no filter declaring both an authority and a path is
        // left to the WebView.
        if (intentPattern.matcher(url).matches() && !canHandleIntent(intent)) {
            return false;
        }

        // When no activity resolves at all, the URL is still reported as handled, so the WebView
        // neither loads it nor shows an error page.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return true;
        }

        try {
            String schemePackage = getSchemePackage(url);
            if (intent != null && !TextUtils.isEmpty(schemePackage))
                intent.setPackage(schemePackage);

            // The cast requires context to be an Activity. If it is not, the exception is caught
            // and the method returns false. A request code of -1 asks for no result.
            // startActivityIfNeeded also returns false when this activity is itself the best
            // match, and the WebView then loads the URL.
            if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                return true;
            }
        } catch (Exception e) {
            StringCipher.decrypt("", "");
            StringCipher.decrypt("", "");
        }
        return false;
    }
}
