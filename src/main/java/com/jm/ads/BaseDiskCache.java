package com.jm.ads;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDiskCache implements ImageDiskCache {

	/** {@value} */
	public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
	/** {@value} */
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/** {@value} */
	public static final int DEFAULT_COMPRESS_QUALITY = 100;

	protected final File cacheDir;
	protected final File fallbackDir;

	protected int bufferSize = DEFAULT_BUFFER_SIZE;

	protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	protected int quality = DEFAULT_COMPRESS_QUALITY;

	protected final FileNameGenerator nameGenerator;

	public BaseDiskCache(File cacheDir, File fallbackDir, FileNameGenerator fileNameGenerator) {
		if (cacheDir == null) {
			throw new IllegalArgumentException(StringDecoder.decode(""));
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException(StringDecoder.decode(""));
		}

		this.cacheDir = cacheDir;
		this.fallbackDir = fallbackDir;
		this.nameGenerator = fileNameGenerator;
	}

	// manage the cache directory.
	private File buildFile(String imageUri) {
		String fileName = nameGenerator.generate(imageUri);
		File dir = this.cacheDir;
		if (!this.cacheDir.exists() && !this.cacheDir.mkdirs()) {
			if (this.fallbackDir != null && (this.fallbackDir.exists() || this.fallbackDir.mkdirs())) {
				dir = this.fallbackDir;
			}
		}
		return new File(dir, fileName);
	}

	@Override
	public final File getFile(String imageUri) {
		return buildFile(imageUri);
	}

	@Override
	public final boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {
		File downloadFile = buildFile(imageUri);
		File copiedFile = new File(downloadFile.getAbsolutePath()+StringDecoder.decode(""));
		BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(copiedFile), bufferSize);
		boolean result;
		try {
			result = bitmap.compress(compressFormat, quality, stream);
		} catch (Throwable e) {
			IoUtils.closeSilently(stream);
			copiedFile.delete();
			throw e;
		}
		IoUtils.closeSilently(stream);

		if (result && !copiedFile.renameTo(downloadFile)) {
			result = false;
		}
		if (!result) {
			copiedFile.delete();
		}

		bitmap.recycle();

		return result;
	}

	@Override
	public final boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
		File downloadFile = buildFile(imageUri);

		File copiedFile = new File(downloadFile.getAbsolutePath()+StringDecoder.decode(""));
		boolean resizeResult = false;
		try {
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(copiedFile), bufferSize);
	        try {
				resizeResult = IoUtils.copyStream(imageStream, os, listener, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} finally {
			if (resizeResult && !copiedFile.renameTo(downloadFile)) {
				resizeResult = false;
			}
			if (!resizeResult) {
				copiedFile.delete();
			}
		}
		return resizeResult;
	}
}
