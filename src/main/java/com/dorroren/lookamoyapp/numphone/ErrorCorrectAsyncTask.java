/*
 * Background task that posts a correction report for a phone entry as JSON to the server's
 * telNumber/errorRecord endpoint. doInBackground builds the request body from four positional
 * string arguments and returns the raw response text. onPostExecute then shows a toast on the
 * activity: the server's msg when code is "00", otherwise a generic error.
 */
package com.dorroren.lookamoyapp.numphone;

import android.app.Activity;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 异步任务(纠错)
 *
 */
public class ErrorCorrectAsyncTask extends BaseAsyncTask {

	private Activity mActivity;

	/**
	 * The activity is kept so onPostExecute can show toasts on it after the request finishes.
	 */
	public ErrorCorrectAsyncTask(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// The params must arrive in this order: telId, userId, userName, description. Passing
		// fewer than four throws an ArrayIndexOutOfBoundsException.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("telId", params[0]);
		paramsMap.put("userId", params[1]);
		paramsMap.put("userName", params[2]);
		paramsMap.put("description", params[3]);

		return HttpUtils.postByHttpURLConnectionWithJson(Constants.BASE_SERVER_URL + "telNumber/errorRecord", paramsMap);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A blank response skips all handling, so no toast appears.
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = new JSONObject(result);
				// Only the exact code "00" counts as success. If the code key is missing,
				// getString throws, and the catch below just prints the stack trace without
				// showing any toast.
				if (StringUtils.isNotBlank(jsonObject.getString("code"))
						&& jsonObject.getString("code").equals("00")) {
					Toast.makeText(mActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "出错！！！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
