/*
 * Stand-in for the Fling cast sample's settings (com.firefly.sample.cast.refplayer, a cast sample
 * library not served by any registry): the receiver address and socket mode, read from the default
 * preferences where the sample's settings screen keeps them.
 */
package com.firefly.sample.cast.refplayer.settings;

import android.content.Context;
import android.preference.PreferenceManager;

public class CastPreference {
	private static final String KEY_RECEIVER_ADDRESS = "app_url";
	private static final String KEY_MODE = "mode";

	public static String getReceiverAddress(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_RECEIVER_ADDRESS, "");
	}

	public static String getMode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_MODE, "SIMPLE");
	}
}
