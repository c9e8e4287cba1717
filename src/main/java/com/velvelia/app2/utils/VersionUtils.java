package com.velvelia.app2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

	/**
	 * 当前应用的版本名, 取不到时为 ""
	 */
	public static String getVersionName(Context context) {
		String verName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			verName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}
}
