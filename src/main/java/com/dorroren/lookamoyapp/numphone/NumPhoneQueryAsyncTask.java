/*
 * Queries the server for numbers that match a keyword and reports the result to a Handler.
 * doInBackground sends the first parameter as keyWord to telNumber/query under
 * Constants.BASE_SERVER_URL. onPostExecute, on the UI thread, turns each element of telInfos into
 * a NumPhone and sends the list in a LOADING_SUCCESS message, or else sends LOADING_FAIL.
 */
package com.dorroren.lookamoyapp.numphone;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.NumPhone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NumPhoneQueryAsyncTask extends BaseAsyncTask{

	private Activity mActivity;
	private Handler mHandler;
	public NumPhoneQueryAsyncTask(Activity activity,Handler handler) {
		super(activity);
		mActivity = activity;
		mHandler = handler;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Only params[0] is read; executing with no parameters throws
		// ArrayIndexOutOfBoundsException on the background thread.
		paramsMap.put("keyWord", params[0]);
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "telNumber/query", paramsMap);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A blank response sends no message and leaves the progress dialog as it is.
		if (StringUtils.isNotBlank(result)){
			try {
				// The dialog is dismissed before any parsing, so it also closes on the failure
				// paths below.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = new JSONObject(result);
				// A missing "count" key makes getString throw, which leads to the catch; that and a
				// blank count send -1.
				if (StringUtils.isNotBlank(jsonObject.getString("count"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("telInfos");
					List<NumPhone> telList = new ArrayList<NumPhone>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is turned back into text with toString and parsed by
						// JsonUtils into a NumPhone; an exception on any element drops the whole
						// list and goes to the catch.
						NumPhone telInfo = JsonUtils.fromJson(jsonArray.get(i).toString(), NumPhone.class);
						telList.add(telInfo);
					}
					Message msg = new Message();
					msg.what = Constants.LOADING_SUCCESS;
					// The handler receives the parsed list as msg.obj.
					msg.obj = telList;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.LOADING_FAIL;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Parse errors are logged, and the handler receives -1.
				e.printStackTrace();
				mHandler.sendEmptyMessage(Constants.LOADING_FAIL);
			}
		}
	}

}
