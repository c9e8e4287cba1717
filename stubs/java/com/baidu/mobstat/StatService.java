/*
 * Stand-in for Baidu statistics (com.baidu.mobstat, an analytics SDK not served by any registry).
 * It counts page visits for a statistics service that isn't here, so it does nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
