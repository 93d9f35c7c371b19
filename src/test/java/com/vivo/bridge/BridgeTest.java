package com.vivo.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    // The page's web view as a caller of the library hands it in: runs posts at once, records loads.
    static class Host implements WebViewHost {
        final List<String> loaded = new ArrayList<>();
        /**
         * Running the action inline puts every bridge answer in loaded before invokeBridge
         * returns, so no test needs to wait.
         */
        public boolean post(Runnable action) { action.run(); return true; }
        public void loadUrl(String url) { loaded.add(url); }
        public IBinder getWindowToken() { return null; }
        public void setPullToRefreshEnabled(boolean enabled) {}
    }

    private Activity activity;
    private Host host;
    private BridgeWebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new Host();
        // The client and its dispatcher share one Host, so answers from either end up in the same
        // loaded list.
        client = new BridgeWebViewClient(activity, new EventDispatcher(host), host);
    }

    // The hidden strings leave every JSON key as "", so a page's parameters are {"": value}
    private static String param(String value) throws Exception {
        return new JSONObject().put("", value).toString();
    }

    private JSONObject lastMessage() throws Exception {
        // Reads the newest loaded URL; with nothing loaded, get(-1) throws, so call it only after
        // an answer is expected.
        String script = host.loaded.get(host.loaded.size() - 1);
        assertTrue(script, script.startsWith("javascript:JsBridge.onCallback("));
        // Takes the text from after the first ( up to the last character, which must be the
        // closing ), and parses it as the message with keys such as callbackId, handlerName and
        // data.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
    }

    @Test
    public void checkPackageInstalledAnswersThroughTheCallback() throws Exception {
        client.invokeBridge("checkPackageInstalled", param(activity.getPackageName()), "cb1");
        JSONObject message = lastMessage();
        assertEquals("cb1", message.getString("callbackId"));
        // A callback answer carries callbackId and no handlerName.
        assertFalse(message.has("handlerName"));
        assertTrue(new JSONObject(message.getString("data")).has(""));

        client.invokeBridge("checkPackageInstalled", param("no.such.app"), "cb2");
        // A package that is not installed still gets an answer under its own callback id, not
        // silence.
        assertEquals("{\"\":\"\"}", lastMessage().getString("data"));
    }

    @Test
    public void unknownMethodIsAnsweredWithFailure() throws Exception {
        // An unknown method returns null. Its failure message names the method but has no
        // callbackId, so the page cannot match it to its call.
        assertNull(client.invokeBridge("noSuchMethod", "{}", "cb"));
        JSONObject message = lastMessage();
        assertFalse(message.has("callbackId"));
        assertTrue(message.getString("data").contains("noSuchMethod"));
    }

    @Test
    public void openUriStartsTheViewer() throws Exception {
        client.invokeBridge("openUri", param("https://example.org/page"), "cb");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The page's URI reaches the started intent unchanged, and the success answer still comes
        // back under the caller's callback id.
        assertEquals(Uri.parse("https://example.org/page"), started.getData());
        assertEquals("cb", lastMessage().getString("callbackId"));
    }

    @Test
    public void navigateBackReloadsRegisteredPagesOrLeaves() throws Exception {
        client.invokeBridge("navigateBack", "{}", "");
        assertTrue(activity.isFinishing());

        client.invokeBridge("registerPage", param("page1"), "");
        client.invokeBridge("registerPage", param("page1"), "");
        client.invokeBridge("navigateBack", "{}", "");
        // Two registrations of page1 and one navigateBack load page1 once. registerPage and
        // navigateBack with an empty callback id answer nothing, since loaded holds only that URL.
        assertEquals(1, host.loaded.size());
        assertEquals("page1", host.loaded.get(0));
    }

    @Test
    public void setOrientationAndEmptyParamsRefused() throws Exception {
        client.invokeBridge("setOrientation", param("0"), "");
        assertEquals(0, activity.getRequestedOrientation());
        // checkNotEmpty refuses an empty call: the failure comes back to the page
        client.invokeBridge("setOrientation", "", "");
        // Only one URL is loaded in all: the successful setOrientation with an empty callback id
        // answers nothing, and the refused empty call sends a failure without a callbackId.
        assertEquals(1, host.loaded.size());
        assertFalse(lastMessage().has("callbackId"));
    }

    @Test
    public void dispatcherRoutesToBridgeAndRegisteredHandlers() throws Exception {
        EventDispatcher dispatcher = new EventDispatcher(host);
        // own is bound to this dispatcher, so closeWithCallback reaches the handler registered on
        // it.
        BridgeWebViewClient own = new BridgeWebViewClient(activity, dispatcher, host);
        // UrlUtils' hidden separators leave the path's slash on the method name: the bridge refuses it
        dispatcher.dispatchEvent("js://bridge/reportNetworkType");
        assertTrue(lastMessage().getString("data").contains("/reportNetworkType"));

        // closeWithCallback hands the call's data to the handler the host registered, then leaves
        final String[] got = new String[2];
        // Registered under the same text, {"a":1}, that the call passes as its value; the handler
        // is given that text and the caller's callback id.
        dispatcher.registerHandler("{\"a\":1}", (data, callbackId) -> { got[0] = data; got[1] = callbackId; });
        own.invokeBridge("closeWithCallback", "{\"\":{\"a\":1}}", "cb");
        assertEquals("{\"a\":1}", got[0]);
        assertEquals("cb", got[1]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageUrlStopsAtTheHiddenEncodingName() {
        // isJsScheme's hidden prefix is "": the URL goes to URLDecoder.decode(url, ""), which refuses it
        assertTrue(UrlUtils.isJsScheme("js://checkPackageInstalled"));
        assertFalse(UrlUtils.isJsScheme(null));
        // Returns true, so the web view does not load the URL itself, and no answer is sent to the
        // page.
        assertTrue(client.shouldOverrideUrlLoading(null, "js://checkPackageInstalled?p=1"));
        assertTrue(host.loaded.isEmpty());
    }

    @Test
    public void customViewGoesFullScreenAndBack() {
        WebChromeHandler handler = new WebChromeHandler(activity);
        View video = new View(activity);
        final boolean[] hidden = {false};
        handler.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() { hidden[0] = true; }
        });
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // Showing adds the view straight to the decor FrameLayout and requests landscape (0);
        // hiding removes it, calls the callback and requests portrait (1).
        assertEquals(decor, video.getParent());
        assertEquals(0, activity.getRequestedOrientation());
        handler.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(1, activity.getRequestedOrientation());
    }

    @Test
    public void pagesAreNotGrantedTheLocation() {
        final boolean[] granted = {true};
        new WebChromeHandler(activity).onGeolocationPermissionsShowPrompt("https://example.org",
                (origin, allow, retain) -> granted[0] = allow || retain);
        assertFalse(granted[0]);
    }

    @Test
    public void fileChooserStartsItsIntent() {
        WebChromeHandler handler = new WebChromeHandler(activity);
        ValueCallback<Uri[]> callback = value -> { };
        handler.onShowFileChooser(new WebView(activity), callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The file chooser is started for a result, with request code 244.
        assertEquals(244, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void downloadOpensTheUrl() {
        BrowserDownloadListener listener = new BrowserDownloadListener(activity);
        // An empty URL starts nothing. A real one starts an intent whose data is that URI.
        listener.onDownloadStart("", null, null, null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        listener.onDownloadStart("https://example.org/a.apk", null, null, null, 0);
        assertEquals(Uri.parse("https://example.org/a.apk"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
