package com.dorroren.lookamoyapp;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorroren.lookamoyapp.widget.CircleProgressDialog;

/**
 * A request run off the main thread: params in, the reply text out. A progress dialog shows
 * while it runs.
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Integer, String> {

	private Activity activity;
	protected CircleProgressDialog progressDialog;

	public BaseAsyncTask(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity != null && !activity.isFinishing()) {
			progressDialog = CircleProgressDialog.createDialog(activity);
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
			progressDialog.dismiss();
		}
	}
}
