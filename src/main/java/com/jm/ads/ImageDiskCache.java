/*
 * Contract for an on-disk image cache keyed by URI: getFile looks up a stored file, and save
 * stores either a Bitmap or a copied stream, both of which may throw IOException.
 */
package com.jm.ads;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDiskCache {
	File getFile(String imageUri);

	boolean save(String imageUri, Bitmap bitmap) throws IOException;

	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;
}
