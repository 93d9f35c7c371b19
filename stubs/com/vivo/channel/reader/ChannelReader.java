// Stand-in for the channel reader library (com.vivo.channel.reader): the channel is the comment of the
// app's APK file, where the store writes it.
package com.vivo.channel.reader;

import android.app.Application;

import java.util.zip.ZipFile;

public class ChannelReader {
    public static String readChannel(Application application) {
        try (ZipFile apk = new ZipFile(application.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
