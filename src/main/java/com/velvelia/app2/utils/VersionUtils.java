/*
 * Passes the version name straight through from Config.getAppVersionName.
 */
package com.velvelia.app2.utils;

import android.content.Context;

import com.velvelia.app2.config.Config;

public class VersionUtils {

	/**
	 * 当前应用的版本名, 取不到时为 "" (同 Config.getAppVersionName)
	 */
	public static String getVersionName(Context context) {
		return Config.getAppVersionName();
	}
}
