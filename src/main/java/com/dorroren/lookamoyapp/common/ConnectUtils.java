package com.dorroren.lookamoyapp.common;

import android.app.Activity;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.gy.framework.util.NetWorkUtils;

public class ConnectUtils {

	/**
	 * Runs the task when the device has a network, else says so.
	 */
	public static void execute(BaseAsyncTask task, String... params) {
		Activity activity = task.getActivity();
		if (NetWorkUtils.isNetworkAvailable(activity)) {
			task.execute(params);
		} else {
			Toast.makeText(activity, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
}
