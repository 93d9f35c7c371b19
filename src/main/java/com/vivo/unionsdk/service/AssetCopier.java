/*
 * Copies a packaged asset into a file on the device, first wiping and recreating the target's
 * parent directory, and provides the recursive delete used for that wipe. Instances hold the
 * application context, a main-looper handler and a path under the app's files directory.
 */
package com.vivo.unionsdk.service;

import android.content.Context;
import android.os.Handler;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetCopier {

    private Context context = null;
    private Callback listener;
    private Handler handler = null;
    private String filesDirPath;

    public interface Callback {
    }

    AssetCopier(Context context, Callback listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.handler = new Handler(this.context.getMainLooper());
        // The path sits under the app-private files directory, which the app can write without any
        // storage permission.
        filesDirPath = this.context.getFilesDir().getAbsolutePath()
                + File.separator
                + StringCipher.decrypt("", "");
    }

    /**
     * Deletes depth-first because File.delete fails on a directory that still has entries; a path
     * that is neither a file nor a directory is left alone, and listFiles returning null, as on an
     * I/O error, is handled like an empty directory.
     */
    public static void deleteRecursively(File file) {
        if (null == file) return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    public static boolean copyAssetToFile(Context context, String assetName, File destFile) {
        boolean result = false;
        InputStream in = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        File parent = destFile.getParentFile();
        // clear the destination directory before copying
        if (parent != null) {
            // Every other file in that directory goes too, along with the directory itself, which
            // is why it is recreated right after.
            deleteRecursively(parent);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }

        // An empty file is created first so that a path which cannot be created is caught before
        // the asset is opened; the creation error is only logged, and the check below then returns
        // false.
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                Logger.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), e);
            }
        }

        if (!destFile.exists()) {
            Logger.e(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + destFile.getAbsolutePath());
            return false;
        }
        // The asset is read from a subfolder of the assets, joined to the name with the platform
        // separator.
        try {
            in = context.getAssets().open(
                    StringCipher.decrypt("", "") + File.separator
                            + assetName);
            bis = new BufferedInputStream(in);
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each chunk is at most
            // 8192 bytes.
            while ((len = bis.read(buffer, 0, 8192)) > 0) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            bos.close();
            bis.close();
            // True only after every byte is written and both streams are closed; any exception
            // leaves false, and whatever was already written stays in the file.
            result = true;
        } catch (Exception e) {
            Logger.i(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), e);
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public final String getPath() {
        return null;
    }

}
