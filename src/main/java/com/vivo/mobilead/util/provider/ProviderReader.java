/*
 * Maps a request type to a content URI, appending the key for types 1 and 2. It returns one column
 * of the first row, or null when the query gives no cursor or no rows.
 */
package com.vivo.mobilead.util.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jm.ads.StringCipher;

public class ProviderReader {

  private Context context;

  public ProviderReader(Context context) {
    this.context = context;
  }

  public String queryValue(int type, String params) {
    Uri uri = null;
    switch (type) {
      case 0:
        uri = Uri.parse(StringCipher.decode("", ""));
        break;
      case 1:
        uri = Uri.parse(StringCipher.decode("", "") + params);
        break;
      case 2:
        uri = Uri.parse(
            StringCipher.decode("", "") + params);
        break;
      case 3:
        uri = Uri.parse(StringCipher.decode("", ""));
        break;
    }
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
    String value = null;
    if (cursor != null) {
      try {
        if (cursor.moveToNext()) {
          value = cursor.getString(cursor.getColumnIndex(StringCipher.decode("", "")));
        }
      } finally {
        // Close failures are swallowed so they cannot replace the value read or an exception
        // thrown while reading.
        try {
          cursor.close();
        } catch (Exception e) {

        }
      }
      return value;
    } else {
      StringCipher.decode("", "");
      StringCipher.decode("", "");
      return null;
    }
  }

}
