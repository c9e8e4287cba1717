package com.gy.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of the app's settings live in one file, whatever context is passed, so a value written by
 * one screen is read by every other.
 */
public class SharedPreferencesHelper {
	/**
	 * Same name as Config.SP.SP_NAME.
	 */
	private static final String SP_NAME = "xm_config";

	public static SharedPreferences getSP(Context context) {
		return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		return getSP(context).getBoolean(key, false);
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static String getStringValue(Context context, String key) {
		return getSP(context).getString(key, null);
	}

	/**
	 * A null value removes the key.
	 */
	public static void setString(Context context, String key, String value) {
		getSP(context).edit().putString(key, value).commit();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		getSP(context).edit().putBoolean(key, value).commit();
	}

	public static void removeValuesForKey(Context context, String key) {
		getSP(context).edit().remove(key).commit();
	}
}
