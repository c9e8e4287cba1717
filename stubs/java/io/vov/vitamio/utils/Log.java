/*
 * Stand-in for Vitamio's Log (io.vov.vitamio.utils, a video-player SDK not served by any
 * registry): writes to the Android log.
 */
package io.vov.vitamio.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
