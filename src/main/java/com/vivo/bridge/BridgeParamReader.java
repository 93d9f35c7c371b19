/*
 * Reads optional string parameters from a bridge call's JSON.
 */
package com.vivo.bridge;

import org.json.JSONObject;

public class BridgeParamReader
{
  // The value under key, or null when the call did not give one
  public static String optString(String key, JSONObject json)
  {
    // isNull is true both for a missing key and for an explicit JSON null.
    return json.isNull(key) ? null : json.optString(key);
  }
}
