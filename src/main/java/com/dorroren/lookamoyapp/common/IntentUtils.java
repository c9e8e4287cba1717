/*
 * Builds an explicit Intent for a target activity class, copies any extras onto it, and starts it
 * either plainly or for a result.
 */
package com.dorroren.lookamoyapp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

	/**
	 * Opens cls; extras may be null.
	 */
	public static void startActivity(Activity activity, Class<?> cls, Bundle extras) {
		activity.startActivity(buildIntent(activity, cls, extras));
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras) {
		// Every launch through here uses the same request code, Constants.request_code.DEFAULT, so
		// a result handler cannot tell these launches apart by code.
		activity.startActivityForResult(buildIntent(activity, cls, extras), Constants.request_code.DEFAULT);
	}

	private static Intent buildIntent(Activity activity, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
