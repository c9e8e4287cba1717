/*
 * Stand-in for the Fling cast companion library's Utils (com.firefly.sample.castcompanionlibrary,
 * a cast sample library not served by any registry): MediaInfo to and from a Bundle (to travel in
 * an Intent or an alarm), and the library's settings in the default preferences.
 */
package com.firefly.sample.castcompanionlibrary.utils;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import tv.matchstick.fling.MediaInfo;

public class Utils {
	private static final String KEY_URL = "movie-urls";
	private static final String KEY_STREAM_TYPE = "stream-type";
	private static final String KEY_TITLE = "title";
	private static final String KEY_SUBTITLE = "subtitle";
	private static final String KEY_STUDIO = "studio";
	private static final String KEY_IMAGE = "image";
	private static final String KEY_BIG_IMAGE = "big-image";

	public static Bundle fromMediaInfo(MediaInfo info) {
		if (info == null) {
			return null;
		}
		Bundle b = new Bundle();
		b.putString(KEY_URL, info.getContentId());
		b.putInt(KEY_STREAM_TYPE, info.getStreamType());
		b.putString(KEY_TITLE, info.getTitle());
		b.putString(KEY_SUBTITLE, info.getSubtitle());
		b.putString(KEY_STUDIO, info.getStudio());
		b.putString(KEY_IMAGE, info.getImageUrl());
		b.putString(KEY_BIG_IMAGE, info.getBigImageUrl());
		return b;
	}

	public static MediaInfo toMediaInfo(Bundle b) {
		if (b == null) {
			return null;
		}
		return new MediaInfo(b.getString(KEY_URL), b.getInt(KEY_STREAM_TYPE),
				b.getString(KEY_TITLE), b.getString(KEY_SUBTITLE), b.getString(KEY_STUDIO),
				b.getString(KEY_IMAGE), b.getString(KEY_BIG_IMAGE));
	}

	public static void saveFloatToPreference(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
	}

	public static String getStringFromPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
