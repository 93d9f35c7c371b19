/*
 * Tests small helper classes one at a time against the Robolectric application context, with
 * nothing shared between tests but that context. The image tests cover where cached files go, what
 * saving does to its input, and how a wrapped image view reports scale and size. The rest check
 * edge cases of null or bad input for encoding, storage, equality, reflection, permission and
 * logging helpers.
 */
package com.jm.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void diskCacheSavesBitmapsAndStreams() throws Exception {
        File dir = new File(context.getCacheDir(), "images");
        SimpleDiskCache cache = new SimpleDiskCache(dir, null, new HashCodeFileNameGenerator());
        File file = cache.getFile("http://host/a.png");
        // HashCodeFileNameGenerator names the file after the key's String.hashCode in decimal, so
        // the file sits directly in the cache directory under that number.
        assertEquals(new File(dir, String.valueOf("http://host/a.png".hashCode())), file);

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Saving a bitmap writes it and then recycles it, so the caller can no longer draw that
        // bitmap.
        assertTrue(cache.save("http://host/a.png", bitmap));
        assertTrue(file.length() > 0);
        assertTrue(bitmap.isRecycled());

        byte[] data = {1, 2, 3, 4, 5};
        // A stream save copies the bytes unchanged, and a null third argument is accepted.
        assertTrue(cache.save("http://host/b.png", new ByteArrayInputStream(data), null));
        assertArrayEquals(data, Files.readAllBytes(cache.getFile("http://host/b.png").toPath()));

        try {
            // A null directory is refused at construction with IllegalArgumentException.
            new SimpleDiskCache(null, null, new HashCodeFileNameGenerator());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void cacheDirectoryFallsBackToTheAppCache() {
        // Under Robolectric, both values of the flag end up at the application's own cache
        // directory.
        assertEquals(context.getCacheDir(), CacheDirectories.getCacheDir(context, true));
        assertEquals(context.getCacheDir(), CacheDirectories.getCacheDir(context, false));
    }

    @Test
    public void imageViewAwareShowsTheBitmap() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageViewAware aware = new ImageViewAware(view);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertTrue(aware.setImageBitmap(bitmap));
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        // CENTER_CROP on the view is reported as CROP.
        assertEquals(ViewScaleType.CROP, aware.getScaleType());
        // The view was never laid out, so its width is 0.
        assertEquals(0, aware.getWidth());
    }

    @Test
    public void desCipher() {
        // Each pair of hex digits becomes one byte, lowercase letters are accepted, and ff comes
        // back as the negative byte -1.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x10}, DesCipher.hexToBytes("0aff10"));
        assertNull(DesCipher.encryptToString(null));
        assertNull(DesCipher.decryptToString(null));
        // the key's charset name is hidden (""): the cipher can't be made, so nothing is encrypted
        assertEquals("", DesCipher.encryptToString(new byte[]{1, 2}));
    }

    @Test
    public void persistentStoreStartsEmptyWithoutItsHiddenFile() {
        // Both constructors start with no entries when no stored file exists.
        assertTrue(new PersistentStore(context).entries.isEmpty());
        assertTrue(new PersistentStore().entries.isEmpty());
    }

    @Test
    public void popupDataEqualsByTitleAndItsTextStandsOut() {
        PopupData a = new PopupData("Privacy", null, "x");
        // equals and hashCode look only at the title: a different third argument, even null, still
        // compares equal.
        assertEquals(a, new PopupData("Privacy", null, "y"));
        assertEquals(a.hashCode(), new PopupData("Privacy", null, null).hashCode());
        assertNotEquals(a, new PopupData("Other", null, "x"));
        // An object of another type is never equal, even a String holding the same title.
        assertNotEquals(a, "Privacy");
        assertNotEquals(a.backgroundColor, a.textColor);
    }

    @Test
    public void reflectInvokerReturnsAndRethrows() {
        // The method's return value comes back boxed, so 42 compares equal as an Integer.
        assertEquals(42, ReflectInvoker.invoke("java.lang.Integer", "parseInt", new Class<?>[]{String.class}, new Object[]{"42"}));
        try {
            ReflectInvoker.invoke("java.lang.Integer", "parseInt", new Class<?>[]{String.class}, new Object[]{"x"});
            fail();
        } catch (Throwable t) {
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException, while a missing class below comes through unwrapped as
            // ClassNotFoundException.
            assertTrue(t instanceof InvocationTargetException);
            assertTrue(t.getCause() instanceof NumberFormatException);
        }
        try {
            ReflectInvoker.invoke("no.Such", "m", new Class<?>[0], new Object[0]);
            fail();
        } catch (Throwable t) {
            assertTrue(t instanceof ClassNotFoundException);
        }
    }

    @Test
    public void permissionCheckerRefusesNullName() {
        // A Robolectric application holds no granted permissions by default, so CAMERA is denied.
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionChecker.checkPermission(context, "android.permission.CAMERA"));
        try {
            PermissionChecker.checkPermission(context, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void logUtilPrefixesTheTag() {
        LogUtil.info("Game", "started");
        // The last log entry is the one just written. Its tag ends with the given tag, so any
        // prefix is allowed, and the message is passed through unchanged.
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertTrue(item.tag.endsWith("Game"));
        assertEquals("started", item.msg);
    }
}
