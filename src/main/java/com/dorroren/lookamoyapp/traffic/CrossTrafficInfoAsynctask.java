/*
 * Fetches road status for one site in the background and hands the parsed RoadStatusInfo to the
 * caller's handler. doInBackground takes the site number and site name as its first two parameters
 * and sends them as siteNo and siteName to the traffic/cross_info endpoint. onPostExecute parses
 * the response and posts a message with what set to 0, the value RoadStatusActivity's handler
 * checks for.
 */
package com.dorroren.lookamoyapp.traffic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.RoadStatusInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取断面路况信息
 * 
 * @Package com.dorroren.lookamoyapp.traffic
 */
public class CrossTrafficInfoAsynctask extends BaseAsyncTask {
	private Activity mActivity;
	private Handler mHandler;
	private RoadStatusInfo roadStatusInfo;

	public CrossTrafficInfoAsynctask(Activity activity, Handler handler) {
		super(activity);
		this.mActivity = activity;
		this.mHandler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Fewer than two parameters throws ArrayIndexOutOfBoundsException here.
		paramsMap.put("siteNo", params[0]);
		paramsMap.put("siteName", params[1]);
		String url = Constants.BASE_SERVER_URL + "traffic/cross_info?";
		return HttpUtils.getByHttpURLConnection(url, paramsMap);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// For a blank response nothing is posted, and the progress dialog is not dismissed here.
		if (StringUtils.isNotBlank(result)) {
			Message msg = new Message();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			try {
				// This object is not used afterwards; its constructor throws JSONException for
				// text that is not a JSON object, which skips sending the message.
				JSONObject jsonObject = new JSONObject(result);
				roadStatusInfo = JsonUtils.fromJson(result,
						RoadStatusInfo.class);
				msg.what = 0;
				msg.obj = roadStatusInfo;
				mHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
