/*
 * Despite the class and method names, returns the identifier from DeviceIdentifier.getIdentifier,
 * and falls back to a fixed decrypted string if that call throws.
 */
package com.vivo.network;

import android.content.Context;

import com.jm.ads.StringCipher;
import com.vivo.device.DeviceIdentifier;

public class NetworkTypeUtil
{
  public static String getNetworkType(Context context)
  {
    try
    {
      return DeviceIdentifier.getIdentifier(context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return StringCipher.decrypt("", "");
    }
  }
}
