/*
 * Hands every WebView download to another app by starting an Intent with a fixed action and the
 * download URL as its data; user agent, disposition, MIME type and length are ignored.
 */
package com.vivo.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.jm.ads.StringCipher;

public class BrowserDownloadListener implements DownloadListener {
    private Context context;

    public BrowserDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {

        Intent intent = new Intent(StringCipher.decrypt("", ""));
        // A null or empty URL launches nothing, and a failed start is only logged.
        if (TextUtils.isEmpty(url))
            return;
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
