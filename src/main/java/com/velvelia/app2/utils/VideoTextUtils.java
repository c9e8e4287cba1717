/*
 * Formats a millisecond count as [h:]mm:ss, showing hours only when nonzero and dropping leftover
 * milliseconds; for example 3725000 gives 1:02:05 and 65000 gives 01:05.
 */
package com.velvelia.app2.utils;

public class VideoTextUtils {
	public static String formatMillis(int milli) {
		String result = "";
		int hr;
		int min;
		int sec;
		hr = milli / (1000 * 60 * 60);
		min = (milli % (1000 * 60 * 60)) / (1000 * 60);
		sec = (milli % (1000 * 60 * 60)) % (1000 * 60) / 1000;
		if (hr > 0) {
			result = result + hr + ":";
		}
		if (min >= 0) {
			if (min > 9) {
				result = result + min + ":";
			} else {
				result = result + "0" + min + ":";
			}
		}
		if (sec > 9) {
			result = result + sec;
		} else {
			result = result + "0" + sec;
		}
		return result;
	}
}
