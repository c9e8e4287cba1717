/*
 * Stand-in for Umeng's update agent (com.umeng.update, an app-update service SDK not served by any
 * registry). There is no update service here, so every check answers as the service does when the
 * installed version is the latest: nothing to offer, no dialog. checks counts the checks asked
 * for, where a test can see them.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/** How many update checks were asked for. */
	public static int checks;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
		checks++;
		// No newer version: the real agent shows nothing in this case either.
	}
}
