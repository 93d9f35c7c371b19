/*
 * Keeps ad images on disk so they are downloaded once and later decoded without the network. init
 * must run first, because it sets the folder that fileOf builds every path from. load blocks on
 * RequestTaskUtil.get only when the file is missing, and getBitmap decodes whatever load saved.
 */
package com.vivo.mobilead.marterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.net.RequestTaskUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The ads' images, downloaded once into the app's cache folder.
 */
public class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();
    private File dir;

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public void init(Context context) {
        dir = new File(context.getCacheDir(), "ad_material");
        dir.mkdirs();
    }

    public void load(String url) throws IOException {
        File file = fileOf(url);
        if (!file.exists()) {
            byte[] data = RequestTaskUtil.get(url);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        }
    }

    public Bitmap getBitmap(String url) {
        try {
            byte[] data = Files.readAllBytes(fileOf(url).toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            // A missing file and a read error both give null, the same result as bytes that do not
            // decode.
            return null;
        }
    }

    private File fileOf(String url) {
        // The name is the URL's hash in hex, so a hash of -1 gives "ffffffff".
        return new File(dir, Integer.toHexString(url.hashCode()));
    }
}
