package com.gy.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gy.framework.base.app.AppManager;

import java.io.File;

public class BitmapHelper {

	/**
	 * Decodes the image at path, sampled down by a power of two while it stays at least
	 * reqWidth x reqHeight. Null when the file cannot be decoded.
	 */
	public static Bitmap compressBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth
				&& options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The directory for captured and compressed pictures, created if missing, ending with "/".
	 */
	public static String getImageCacheDir() {
		File dir = new File(AppManager.getInstance().getCacheDirPath() + "/image/");
		dir.mkdirs();
		return dir.getPath() + "/";
	}
}
