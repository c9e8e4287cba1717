package com.dorroren.lookamoyapp.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;

public class ConnectUtils {

	/**
	 * Runs the task when the device has a network, else says so.
	 */
	public static void execute(BaseAsyncTask task, String... params) {
		Activity activity = task.getActivity();
		if (isConnected(activity)) {
			task.execute(params);
		} else {
			Toast.makeText(activity, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
