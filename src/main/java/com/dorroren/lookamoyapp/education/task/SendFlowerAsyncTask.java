/*
 * Sends a flower to one lesson, given its id as the single param. The outcome goes to a Handler as
 * LOADING_SUCCESS or LOADING_FAIL, with no payload.
 */
package com.dorroren.lookamoyapp.education.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendFlowerAsyncTask extends BaseAsyncTask {
	private Activity mActivity;
	/**
	 * The caller's Handler decides what to show. The messages from this task carry no data.
	 */
	private Handler mHandler;
	
	public SendFlowerAsyncTask(Activity activity, Handler handler) {
		super(activity);
		
		mActivity = activity;
		mHandler = handler;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("lessionId", params[0]);
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "education/giveFlower", paramsMap);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A null or blank reply sends no message and skips dismissing the dialog.
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// Success is the exact string "00". Any other code sends -1, and so does a reply
				// that is no JSON or lacks "code", through the catch.
				if (jsonObject.getString("code").equals("00")) {
					Message msg = new Message();
					msg.what = Constants.LOADING_SUCCESS;
					
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.LOADING_FAIL;
					
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(Constants.LOADING_FAIL);
			}
		}
	}
}
