// Stand-in for the channel-reading library: a channel is written into the APK either as the entry
// META-INF/channel (mode 1) or as the zip comment (mode 2); -1 says the file has none.
package com.vivo.ic.channelreader;

import android.text.TextUtils;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static int getMode(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            if (zip.getEntry(V1ChannelReader.ENTRY) != null) {
                return 1;
            }
            return TextUtils.isEmpty(zip.getComment()) ? -1 : 2;
        } catch (Exception e) {
            return -1;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        if (getMode(apk, packageName) == 1) {
            return V1ChannelReader.readChannel(apk, packageName);
        }
        return V2ChannelReader.readChannl(apk, packageName);
    }
}
