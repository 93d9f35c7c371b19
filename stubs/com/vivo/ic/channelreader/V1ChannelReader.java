// Stand-in for the channel-reading library: reads the channel from the APK's META-INF/channel entry.
package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class V1ChannelReader {

    static final String ENTRY = "META-INF/channel";

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(ENTRY);
            if (entry == null) {
                return new ChannalInfo(null, null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return new ChannalInfo(out.toString("UTF-8").trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
