/*
 * Carries out actions requested by web page content: showing toasts, copying text, checking for
 * and launching installed apps, opening URIs, tracking registered page URLs, hiding the keyboard,
 * and changing orientation, full screen or pull-to-refresh. setup must run before any handler,
 * since the handlers use the stored Context and WebViewHost without null checks. setDispatcher
 * must run before any handler that reports back, because sendResult passes a JSON success flag and
 * value to the dispatcher under the caller's callback id. Handlers parse their params as JSON.
 * checkNotEmpty throws on null or empty params, and a missing required key throws JSONException to
 * the caller.
 */
package com.vivo.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jm.ads.StringCipher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers for calls coming from the web page. Each handler takes the call's
 * JSON parameters and the callback id used to report a result back.
 */
public abstract class JsBridge
{
  private Context context;
  private EventDispatcher dispatcher;
  /**
   * navigateBack treats an empty list as the signal to go back in the Activity instead of
   * notifying pages.
   */
  private ArrayList<String> pageUrls = new ArrayList<>();
  /**
   * Fetched on the first hideKeyboard call and reused afterwards.
   */
  private InputMethodManager inputMethodManager;
  private WebViewHost webView;
  
  public abstract void onStart(String action, String params);
  
  public abstract void onStop(String action, String params);
  
  /**
   * Only null, or an empty String, fails; any other object passes. The RuntimeException is not
   * caught here, so it propagates out of the calling handler.
   */
  private void checkNotEmpty(Object value)
  {
    if ((value == null) || (((value instanceof String)) && (TextUtils.isEmpty((String)value)))) {
      throw new RuntimeException(StringCipher.decrypt("", ""));
    }
  }
  
  /**
   * Returns null when there is no active network, when the network is not connected, or when it is
   * neither Wi-Fi nor mobile. Wi-Fi gives the type name; mobile gives extra info, a separator
   * string and the subtype name joined together.
   */
  public static String getNetworkTypeName(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(StringCipher.decrypt("", ""))).getActiveNetworkInfo();
    if (networkInfo == null) {
      return null;
    }
    if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
      return null;
    }
    
    int type = networkInfo.getType();
    if (type == ConnectivityManager.TYPE_WIFI) {
      return networkInfo.getTypeName();
    }
    if (type == ConnectivityManager.TYPE_MOBILE) {
      return networkInfo.getExtraInfo() + StringCipher.decrypt("", "") + networkInfo.getSubtypeName();
    }
    
    return null;
  }
  
  public void setup(Context context, WebViewHost webView)
  {
    this.context = context;
    this.webView = webView;
  }
  
  public void setDispatcher(EventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  public void showToast(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    JSONObject json = new JSONObject(params);
    String text = json.getString(StringCipher.decrypt("", ""));
    
    // Duration is optional, unlike the required text key read above.
    String duration = BridgeParamReader.optString(StringCipher.decrypt("", ""), json);
    
    Toast toast;
    if (TextUtils.isEmpty(duration)) {
      toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
    } else {
      // The duration string is parsed as an int and passed straight to makeText, so non-numeric
      // text throws NumberFormatException.
      toast = Toast.makeText(this.context, text, Integer.valueOf(duration).intValue());
    }
    toast.show();
  }
  
  public void sendResult(boolean success, String value, String callbackId)
  {
    // If a put fails, the error is only printed and the callback still fires with whatever keys
    // were set.
    JSONObject json = new JSONObject();
    try
    {
      json.put(StringCipher.decrypt("", ""), success);
      json.put(StringCipher.decrypt("", ""), value);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.dispatcher.sendCallback(callbackId, null, json.toString());
  }
  
  public void copyToClipboard(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    String text = new JSONObject(params).getString(StringCipher.decrypt("", ""));
    
    ((ClipboardManager)this.context.getSystemService(StringCipher.decrypt("", ""))).setPrimaryClip(ClipData.newPlainText(StringCipher.decrypt("", ""), text));
  }
  
  public void checkPackageInstalled(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    String packageName = new JSONObject(params).getString(StringCipher.decrypt("", ""));
    
    PackageInfo packageInfo;
    try
    {
      // Flags 0 ask only for basic package data; a missing package is caught below and reported as
      // a failure with an empty value.
      packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      packageInfo = null;
    }
    if (packageInfo != null) {
      // On success the value is versionCode, a separator string, then versionName; for example,
      // code 12 and name 1.2 give 12, the separator, and 1.2.
      sendResult(true, packageInfo.versionCode + StringCipher.decrypt("", "") + packageInfo.versionName, callbackId);
    } else {
      sendResult(false, "", callbackId);
    }
  }
  
  public void openUri(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    JSONObject json = new JSONObject(params);
    String uri = json.getString(StringCipher.decrypt("", ""));
    
    String packageName = BridgeParamReader.optString(StringCipher.decrypt("", ""), json);
    
    Intent intent = new Intent(StringCipher.decrypt("", ""));
    intent.setData(Uri.parse(uri));
    // The optional package name limits the intent to that app; without it the system picks a
    // handler.
    if (!TextUtils.isEmpty(packageName)) {
      intent.setPackage(packageName);
    }
    try
    {
      this.context.startActivity(intent);
      // On success the original params are echoed back; on failure the exception message is sent
      // instead.
      sendResult(true, params, callbackId);
    }
    catch (Exception e)
    {
      sendResult(false, e.getMessage(), callbackId);
      e.printStackTrace();
    }
  }
  
  public void launchApp(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    JSONObject json = new JSONObject(params);
    String className = BridgeParamReader.optString(StringCipher.decrypt("", ""), json);
    
    String packageName = json.getString(StringCipher.decrypt("", ""));
    if (!TextUtils.isEmpty(className))
    {
      Intent intent = new Intent();
      // The full class name is the package name, a separator string, then the given class name.
      // ActivityNotFoundException is not caught on this path, so it propagates to the caller.
      intent.setComponent(new ComponentName(packageName, packageName + StringCipher.decrypt("", "") + className));
      this.context.startActivity(intent);
      sendResult(true, params, callbackId);
    }
    else
    {
      // Without a class name, the app's launcher intent is used; a package that has none is
      // reported as a failure.
      Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
      if (launchIntent != null)
      {
        this.context.startActivity(launchIntent);
        sendResult(true, params, callbackId);
      }
      else
      {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        sendResult(false, StringCipher.decrypt("", ""), callbackId);
      }
    }
  }
  
  public void openUriWithFallback(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    String url = new JSONObject(params).getString(StringCipher.decrypt("", ""));
    
    // The URI is first tried with one target package, then, on ActivityNotFoundException, with a
    // second. Any other failure, including the second attempt not being found, drops to the outer
    // catch, which retries with no package set. No result is ever sent to the callback.
    try
    {
      Intent intent = new Intent(StringCipher.decrypt("", ""));
      try
      {
        intent.setData(Uri.parse(url));
        
        intent.setPackage(StringCipher.decrypt("", ""));
        this.context.startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        intent.setPackage(StringCipher.decrypt("", ""));
        this.context.startActivity(intent);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      try
      {
        Intent intent = new Intent(StringCipher.decrypt("", ""));
        intent.setData(Uri.parse(url));
        this.context.startActivity(intent);
      }
      catch (ActivityNotFoundException notFound)
      {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
      }
      catch (Exception fallbackError)
      {
        fallbackError.printStackTrace();
      }
    }
  }
  
  public void reportNetworkType(String params, String callbackId)
  {
    // Always reports success, even when the network name is null.
    sendResult(true, getNetworkTypeName(this.context), callbackId);
  }
  
  public void registerPage(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    String pageUrl = new JSONObject(params).getString(StringCipher.decrypt("", ""));
    
    // Duplicate URLs are ignored, so each page appears at most once.
    if (!this.pageUrls.contains(pageUrl)) {
      this.pageUrls.add(pageUrl);
    }
  }
  
  public void unregisterPage(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    String pageUrl = new JSONObject(params).getString(StringCipher.decrypt("", ""));
    
    StringCipher.decrypt("", "");
    new StringBuilder().append(StringCipher.decrypt("", "")).append(pageUrl);
    // Only the first equal entry is removed; an unregistered URL leaves the list unchanged.
    this.pageUrls.remove(pageUrl);
  }
  
  public void navigateBack(String params, String callbackId)
  {
    if (this.pageUrls.size() <= 0) {
      // Back navigation is posted to the web view's thread and happens only when the context is an
      // Activity.
      this.webView.post(new Runnable()
      {
        @Override
        public void run()
        {
          if ((JsBridge.this.context instanceof Activity)) {
            ((Activity)JsBridge.this.context).onBackPressed();
          }
        }
      });
      return;
    }
    
    // With pages registered, each URL is wrapped in a prefix and a suffix string and loaded in
    // registration order, and the Activity does not go back.
    for (int i = 0; i < this.pageUrls.size(); i++)
    {
      String pageUrl = this.pageUrls.get(i);
      this.webView.loadUrl(StringCipher.decrypt("", "") + pageUrl + StringCipher.decrypt("", ""));
    }
  }
  
  public void hideKeyboard(String params, String callbackId)
  {
    if (this.inputMethodManager == null) {
      this.inputMethodManager = ((InputMethodManager)this.context.getSystemService(StringCipher.decrypt("", "")));
    }
    // Posted so that the window token is read and the keyboard is hidden on the view's thread.
    this.webView.post(new Runnable()
    {
      @Override
      public void run()
      {
        JsBridge.this.inputMethodManager.hideSoftInputFromWindow(JsBridge.this.webView.getWindowToken(), 0);
      }
    });
  }
  
  public void setOrientation(String params, String callbackId) throws JSONException
  {
    checkNotEmpty(params);
    
    String orientation = new JSONObject(params).getString(StringCipher.decrypt("", ""));
    
    Activity activity;
    if ((this.context instanceof Activity)) {
      activity = (Activity)this.context;
    } else {
      // A non-Activity context makes the call return without any effect or report.
      StringCipher.decrypt("", "");StringCipher.decrypt("", "");return;
    }
    try
    {
      int requested = Integer.parseInt(orientation);
      // Only 0 and 1 are accepted; in ActivityInfo these are landscape and portrait. Other
      // numbers, and non-numeric text caught below, are ignored silently.
      if ((requested < 0) || (requested > 1)) {
        StringCipher.decrypt("", "");StringCipher.decrypt("", "");return;
      }
      activity.setRequestedOrientation(requested);
    }
    catch (Exception e)
    {
      StringCipher.decrypt("", "");StringCipher.decrypt("", "");
    }
  }
  
  public void closeWithCallback(String params, String callbackId)
  {
    checkNotEmpty(params);
    
    if (!TextUtils.isEmpty(params)) {
      try
      {
        JSONObject json = new JSONObject(params);
        String handlerName = json.getString(StringCipher.decrypt("", ""));
        // The params name a handler held by the dispatcher and carry a nested object, which is
        // passed to it as a string with this call's callback id. Parse or lookup failures are only
        // printed.
        BridgeHandler handler = this.dispatcher.getHandler(handlerName);
        if (handler != null) {
          handler.handle(json.getJSONObject(StringCipher.decrypt("", "")).toString(), callbackId);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    // The Activity finishes whether or not a handler ran.
    if ((this.context instanceof Activity)) {
      ((Activity)this.context).finish();
    }
  }
  
  public void setFullScreen(String params, String callbackId)
  {
    checkNotEmpty(params);
    
    if (!TextUtils.isEmpty(params)) {
      try
      {
        String value = new JSONObject(params).getString(StringCipher.decrypt("", ""));
        // Only one fixed string turns full screen on; any other value turns it off. A non-Activity
        // context fails the cast, and the exception is caught and printed.
        if (StringCipher.decrypt("", "").equals(value)) {
          WebChromeHandler.setFullscreen((Activity)this.context, true, null);
        } else {
          WebChromeHandler.setFullscreen((Activity)this.context, false, null);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  public void setPullToRefresh(String params, String callbackId)
  {
    checkNotEmpty(params);
    
    if (!TextUtils.isEmpty(params)) {
      try
      {
        String value = new JSONObject(params).getString(StringCipher.decrypt("", ""));
        // Only one fixed string turns pull-to-refresh on; any other value turns it off.
        if (StringCipher.decrypt("", "").equals(value)) {
          this.webView.setPullToRefreshEnabled(true);
        } else {
          this.webView.setPullToRefreshEnabled(false);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
