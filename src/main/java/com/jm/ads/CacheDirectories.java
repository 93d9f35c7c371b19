package com.jm.ads;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

public final class CacheDirectories {

    private static File getExternalDir(final Context context) {
        final File file = new File(new File(new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("")), StringDecoder.decode("")), context.getPackageName());
        final File file2 = new File(file, StringDecoder.decode(""));
        if (!file2.exists()) {
            if (!file2.mkdirs()) {
                L.w(StringDecoder.decode(""));
                return null;
            }
            try {
                new File(file2, StringDecoder.decode("")).createNewFile();
            } catch (IOException ex) {
                L.i(StringDecoder.decode(""));
            }
        }
        return file2;
    }

    public static File getCacheDir(final Context context, final boolean b) {
        File file = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException ex2) {
        } catch (IncompatibleClassChangeError incompatibleClassChangeError) {
        }
        if (b) {
            if (StringDecoder.decode("").equals(externalStorageState)) {
                boolean b2 = false;
                if (context.checkCallingOrSelfPermission(StringDecoder.decode("")) == 0) {
                    b2 = true;
                }
                if (b2) {
                    file = getExternalDir(context);
                }
            }
        }
        if (file == null) {
            file = context.getCacheDir();
        }
        if (file == null) {
            final String s = StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("");
            L.w(StringDecoder.decode(""), s);
            file = new File(s);
        }
        return file;
    }
}
