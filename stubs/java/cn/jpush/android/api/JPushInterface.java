/*
 * Stand-in for the JPush Android client (push service SDK, not served by any registry). There is
 * no push service here: it keeps the tags, alias and stopped state the app sets and answers
 * setTags/setAlias on the main thread with 0 (success), as the service does once it has them.
 * No notification ever arrives.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	/** Intent extra of an opened notification that holds the custom JSON sent with it. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_STOPPED = "stopped";

	private static Set<String> tags = new HashSet<String>();
	private static String alias;

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setLatestNotificationNumber(Context context, int max) {
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags = new HashSet<String>(newTags);
		answer(callback);
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		answer(callback);
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean(KEY_STOPPED, false);
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void answer(final TagAliasCallback callback) {
		if (callback == null) {
			return;
		}
		final String a = alias;
		final Set<String> t = new HashSet<String>(tags);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, a, t);
			}
		});
	}
}
