/*
 * Connects a page to the bridge. Handlers are stored by name, and calls from the page's js-scheme
 * URLs are split into method path, parameters and callback id, then passed to the attached
 * BridgeWebViewClient. Results go back as one JSON message run through the WebViewHost. attach
 * must come before dispatchEvent, or calls are dropped.
 */
package com.vivo.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Routes the calls a page makes through its js-scheme URLs to the JsBridge method of the same name,
 * and hands results back to the page through the WebViewHost.
 */
public class EventDispatcher
{
  private final WebViewHost webView;
  private final HashMap<String, BridgeHandler> handlers = new HashMap<>();
  /**
   * Null until attach; dispatchEvent does nothing while it is null.
   */
  private BridgeWebViewClient client;
  
  public EventDispatcher(WebViewHost webView)
  {
    this.webView = webView;
  }
  
  void attach(BridgeWebViewClient client)
  {
    this.client = client;
  }
  
  public void registerHandler(String name, BridgeHandler handler)
  {
    // Registering a name again replaces the earlier handler.
    this.handlers.put(name, handler);
  }
  
  public BridgeHandler getHandler(String name)
  {
    return this.handlers.get(name);
  }
  
  // url: the page's decoded js-scheme URL, naming the method, its parameters and the callback id
  public void dispatchEvent(String url)
  {
    if (this.client != null) {
      this.client.invokeBridge(UrlUtils.getUrlPath(url), UrlUtils.getParams(url), UrlUtils.getCallbackId(url));
    }
  }
  
  // Called once a page's call has been dispatched; a subclass may tell the page so.
  public void notifyHandled() {}
  
  // Hands a result to the page: one message naming the call's callback id (none when the call failed
  // before its own was known), the handler and the data, passed to the page's JsBridge.onCallback
  public void sendCallback(String callbackId, String handlerName, String data)
  {
    JSONObject message = new JSONObject();
    try
    {
      message.put("callbackId", callbackId);
      message.put("handlerName", handlerName);
      message.put("data", data);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Concatenation inserts the JSONObject's toString, so the page receives the message as a JS
    // object literal.
    final String script = "javascript:JsBridge.onCallback(" + message + ")";
    // Posted through the host, so loadUrl runs from the view's message queue and not from the
    // thread that produced the result.
    this.webView.post(new Runnable()
    {
      @Override
      public void run()
      {
        EventDispatcher.this.webView.loadUrl(script);
      }
    });
  }
}
