/*
 * Stand-in for the Fling cast companion library's VideoCastManager (a cast sample library not
 * served by any registry). No cast device is found here, so it never connects: it keeps what it
 * is set up with and the player plays locally.
 */
package com.firefly.sample.castcompanionlibrary.cast;

import android.content.Context;

public class VideoCastManager {
	private static VideoCastManager sInstance;

	private final String applicationId;
	private Context context;
	private int features;
	private boolean stopOnDisconnect;

	private VideoCastManager(Context context, String applicationId) {
		this.context = context;
		this.applicationId = applicationId;
	}

	public static synchronized VideoCastManager initialize(Context context, String applicationId,
			Class<?> targetActivity, String dataNamespace) {
		if (sInstance == null) {
			sInstance = new VideoCastManager(context, applicationId);
		}
		return sInstance;
	}

	public void enableFeatures(int capabilities) {
		features = capabilities;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setStopOnDisconnect(boolean stopOnDisconnect) {
		this.stopOnDisconnect = stopOnDisconnect;
	}
}
