/*
 * Under Robolectric, checks what AssetCopier.copyAssetToFile does when the asset it is given
 * cannot be opened. It must return false, remove the other files already in the destination's
 * folder, and still leave an empty destination file.
 */
package com.vivo.unionsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AssetCopierTest {

    @Test
    public void copyClearsTheFolderAndStopsAtTheHiddenAssetFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "plugin");
        folder.mkdirs();
        File old = new File(folder, "old.apk");
        // This file is made before the copy, so its absence afterwards shows that the copy cleared
        // the folder. The assertTrue stops the test at once if the file could not be created.
        assertTrue(old.createNewFile());
        File dest = new File(folder, "plugin.apk");

        // the asset folder's name is a hidden string: "/plugin.apk" is no asset
        assertFalse(AssetCopier.copyAssetToFile(app, "plugin.apk", dest));
        assertFalse(old.exists());
        assertTrue(dest.exists());
        assertEquals(0, dest.length());
    }
}
