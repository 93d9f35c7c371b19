/*
 * Static helpers that pull pieces out of bridge URLs and JSON strings: the params and callback id
 * query parameters, the path with a fixed substring removed, a prefix check for the bridge scheme,
 * and a numeric type chosen by which marker substring the URL contains.
 */
package com.vivo.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.jm.ads.StringCipher;

import org.json.JSONObject;

public class UrlUtils
{
  public static String getJsonString(String json)
  {
    // Null or empty input gives null; parse errors or a missing key are printed and also give
    // null.
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    String value = null;
    try
    {
      value = new JSONObject(json).getString(StringCipher.decrypt("", ""));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  }
  
  public static String getParams(String url)
  {
    return Uri.parse(url).getQueryParameter(StringCipher.decrypt("", ""));
  }
  
  public static int getSchemeType(String url)
  {
    // Markers are checked in order, so the first match wins. A URL with none gives 0, and a null
    // URL throws.
    if (url.contains(StringCipher.decrypt("", ""))) {
      return 1;
    }
    if (url.contains(StringCipher.decrypt("", ""))) {
      return 2;
    }
    if (url.contains(StringCipher.decrypt("", ""))) {
      return 3;
    }
    return 0;
  }
  
  public static String getCallbackId(String url)
  {
    return Uri.parse(url).getQueryParameter(StringCipher.decrypt("", ""));
  }
  
  public static String getUrlPath(String url)
  {
    return Uri.parse(url).getPath().replace(StringCipher.decrypt("", ""), "");
  }
  
  public static boolean isJsScheme(String url)
  {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return url.startsWith(StringCipher.decrypt("", ""));
  }
}
