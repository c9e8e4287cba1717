/*
 * Converts between dp and pixels using the screen density, and reads the display's pixel size
 * through the application context held by AppManager.
 */
package com.gy.framework.util;

import android.content.Context;

import com.gy.framework.base.app.AppManager;

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
public class DensityUtil {
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds by adding 0.5 before truncating: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int[] getWindowWH() {
		// Index 0 holds the width and index 1 the height, both in pixels.
		int[] size = new int[2];
		size[0] = AppManager.getInstance().getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		size[1] = AppManager.getInstance().getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;
		return size;
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static final int getWindowsWidth() {
		return AppManager.getInstance().getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
	}
}
