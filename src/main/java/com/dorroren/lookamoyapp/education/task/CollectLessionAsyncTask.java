/*
 * Sends a request to collect or uncollect a lesson on a background thread, then shows a toast once
 * the server answers. doInBackground reads three params in order (lesson id, user id, flag) and
 * stores the flag in mFlag. onPostExecute later reads mFlag to choose the toast text.
 */
package com.dorroren.lookamoyapp.education.task;

import android.app.Activity;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CollectLessionAsyncTask extends BaseAsyncTask{
	private Activity mActivity;
	/**
	 * Set in doInBackground and read in onPostExecute. AsyncTask runs these two in that order, so
	 * the flag is present when the toast is built.
	 */
	private String mFlag;
	
	public CollectLessionAsyncTask(Activity activity) {
		super(activity);
		
		mActivity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("lessionId", params[0]);
		paramsMap.put("userId", params[1]);
		paramsMap.put("flag", params[2]);
		mFlag = params[2];
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "education/lessionCollect", paramsMap);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A null or blank reply skips the whole block, including dismissing the dialog, and shows
		// no toast.
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				// parsed only to make sure the response is valid JSON
				new JSONObject(result);
				
				// Flag "1" picks the first text. Any other value, null included, picks the second.
				Toast.makeText(mActivity, "1".equals(mFlag) ? "收藏成功" : "取消收藏", Toast.LENGTH_SHORT).show();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
