/*
 * Holds app details and a callback id and turns them into one JSON object. Only the name, title,
 * download URL and callback id have setters here, so appId, iconUrl and description are read by
 * toJson but never written by the shown members. toJson keys every value with a string produced by
 * StringCipher.decrypt.
 */
package com.vivo.bridge;

import com.jm.ads.StringCipher;

import java.util.HashMap;

import org.json.JSONObject;

public class BridgeMessage
{
  private String appId;
  private String appName;
  private String callbackId;
  private String description;
  private String downloadUrl;
  private String iconUrl;
  private String title;
  
  public String getAppId()
  {
    return this.appId;
  }
  
  public String getAppName()
  {
    return this.appName;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public String getDownloadUrl()
  {
    return this.downloadUrl;
  }
  
  public String getIconUrl()
  {
    return this.iconUrl;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setAppName(String appName)
  {
    this.appName = appName;
  }
  
  public void setCallbackId(String callbackId)
  {
    this.callbackId = callbackId;
  }
  
  public void setDownloadUrl(String downloadUrl)
  {
    this.downloadUrl = downloadUrl;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public JSONObject toJson()
  {
    // The map is filled completely before it is wrapped, so a failure in any decrypt call leads to
    // null rather than a partial object.
    HashMap map = new HashMap<>();
    try
    {
      map.put(StringCipher.decrypt("", ""), getAppId());
      map.put(StringCipher.decrypt("", ""), getAppName());
      map.put(StringCipher.decrypt("", ""), getIconUrl());
      map.put(StringCipher.decrypt("", ""), getDownloadUrl());
      map.put(StringCipher.decrypt("", ""), getTitle());
      map.put(StringCipher.decrypt("", ""), getDescription());
      // The callback id has no getter, so the field is read directly.
      map.put(StringCipher.decrypt("", ""), this.callbackId);
      return new JSONObject(map);
    }
    catch (Exception e)
    {
      // Callers must handle a null result, because any exception while building the object is only
      // printed.
      e.printStackTrace();
      return null;
    }
  }
}
