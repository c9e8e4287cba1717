package com.gy.framework.util;

import android.os.Build;

public class Utils {

	/**
	 * The API level of the running system, e.g. 9 for Android 2.3.
	 */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}
}
