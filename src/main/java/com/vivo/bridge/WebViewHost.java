/*
 * Defines the web-view operations the bridge needs: post, loadUrl, window token and the
 * pull-to-refresh switch.
 */
package com.vivo.bridge;

import android.os.IBinder;

/**
 * The web view that shows the page, as the bridge uses it. The library's caller implements it
 * (usually its WebView subclass).
 */
public interface WebViewHost
{
  boolean post(Runnable action);
  
  void loadUrl(String url);
  
  IBinder getWindowToken();
  
  void setPullToRefreshEnabled(boolean enabled);
}
