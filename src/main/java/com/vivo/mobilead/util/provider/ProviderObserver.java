/*
 * Re-runs a ProviderConfig request for its stored type and key whenever the watched URI changes,
 * which refreshes the matching cache slot.
 */
package com.vivo.mobilead.util.provider;

import android.database.ContentObserver;

import com.jm.ads.StringCipher;

public class ProviderObserver extends ContentObserver {

  private ProviderConfig owner;
  private int type;
  private String key;

  public ProviderObserver(ProviderConfig owner, int type, String key) {
    // With no Handler, onChange runs on the thread that delivers the notification.
    super(null);
    this.owner = owner;
    this.type = type;
    this.key = key;
  }

  @Override
  public void onChange(boolean selfChange) {
    if (null != owner) {
      owner.requestValue(type, key);
    } else {
      StringCipher.decode("", "");
      StringCipher.decode("", "");
    }
  }

}
