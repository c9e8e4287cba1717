package com.gy.framework.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.gy.framework.base.app.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The image loader of the app's NetworkImageViews, over the app's request queue, with a cache of
 * the loaded pictures on disk. init() may be called again, e.g. after clearCache().
 */
public class ImageCacheManager {

	public enum CacheType {
		DISK
	}

	private static ImageCacheManager mInstance;

	private ImageLoader mImageLoader;
	private DiskImageCache mImageCache;

	public static synchronized ImageCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new ImageCacheManager();
		}
		return mInstance;
	}

	/**
	 * uniqueName names the cache folder; characters not fit for a file name (such as the "/" of a
	 * path) become "_". cacheSize is in bytes.
	 */
	public void init(Context context, String uniqueName, int cacheSize, CompressFormat compressFormat,
			int quality, CacheType type) {
		File dir = new File(context.getCacheDir(), uniqueName.replaceAll("[^A-Za-z0-9._-]", "_"));
		mImageCache = new DiskImageCache(dir, cacheSize, compressFormat, quality);
		mImageLoader = new ImageLoader(AppManager.getInstance().getRequestQueue(), mImageCache);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * Bytes the cached pictures take.
	 */
	public long size() {
		return mImageCache == null ? 0 : mImageCache.size();
	}

	public void clearCache() {
		if (mImageCache != null) {
			mImageCache.clear();
		}
	}

	/**
	 * One file a picture, named by the MD5 of its key; past maxBytes the least recently used
	 * files go first.
	 */
	private static class DiskImageCache implements ImageCache {
		private final File dir;
		private final long maxBytes;
		private final CompressFormat format;
		private final int quality;

		DiskImageCache(File dir, long maxBytes, CompressFormat format, int quality) {
			this.dir = dir;
			this.maxBytes = maxBytes;
			this.format = format;
			this.quality = quality;
			dir.mkdirs();
		}

		@Override
		public synchronized Bitmap getBitmap(String url) {
			File file = fileFor(url);
			if (!file.exists()) {
				return null;
			}
			file.setLastModified(System.currentTimeMillis());
			return BitmapFactory.decodeFile(file.getPath());
		}

		@Override
		public synchronized void putBitmap(String url, Bitmap bitmap) {
			dir.mkdirs();
			File file = fileFor(url);
			File tmp = new File(dir, file.getName() + ".tmp");
			OutputStream out = null;
			try {
				out = new FileOutputStream(tmp);
				if (bitmap.compress(format, quality, out)) {
					out.close();
					out = null;
					tmp.renameTo(file);
				}
			} catch (IOException e) {
				// not cached; the picture is loaded again next time
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
				tmp.delete();
			}
			trim();
		}

		synchronized long size() {
			long total = 0;
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					total += f.length();
				}
			}
			return total;
		}

		synchronized void clear() {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}

		private void trim() {
			long total = size();
			while (total > maxBytes) {
				File oldest = null;
				for (File f : dir.listFiles()) {
					if (oldest == null || f.lastModified() < oldest.lastModified()) {
						oldest = f;
					}
				}
				if (oldest == null) {
					return;
				}
				total -= oldest.length();
				oldest.delete();
			}
		}

		private File fileFor(String key) {
			try {
				byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
				return new File(dir, String.format("%032x", new BigInteger(1, digest)));
			} catch (NoSuchAlgorithmException e) {
				return new File(dir, String.valueOf(key.hashCode()));
			} catch (IOException e) {
				return new File(dir, String.valueOf(key.hashCode()));
			}
		}
	}
}
