/*
 * Stand-in for Vitamio's LibsChecker (io.vov.vitamio, a video-player SDK not served by any
 * registry). The real one unpacks the player's native libraries on first run; the stand-in player
 * has none, so they are always ready.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
