/*
 * Parses the message's HTML in legacy mode into styled text for a toast.
 */
package com.vivo.unionsdk;

import android.text.Html;

// A message's markup as styled text for a toast.
public final class TextHelper {

    public static CharSequence convert(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
