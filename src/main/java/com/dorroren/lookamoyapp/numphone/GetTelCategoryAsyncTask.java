/*
 * Background task that fetches the phone categories under one category id from telNumber/category.
 * It parses the telCategories array into TelCategory objects and reports the outcome to the
 * caller's Handler instead of touching the UI. On success the handler gets a LOADING_SUCCESS
 * message with the list in obj; on a blank count or a parse error it gets LOADING_FAIL.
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
import com.dorroren.lookamoyapp.entity.TelCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异步任务(获取分类)
 *
 */
public class GetTelCategoryAsyncTask extends BaseAsyncTask {

	private Activity mActivity;
	private Handler mHandler;

	/**
	 * The handler passed in here receives every result message, so its owner decides what to show.
	 */
	public GetTelCategoryAsyncTask(Activity activity, Handler handler) {
		super(activity);
		this.mActivity = activity;
		this.mHandler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Only params[0] is read, and it is sent as the categoryId query value.
		paramsMap.put("categoryId", params[0]);

		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "telNumber/category", paramsMap);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A blank response sends no message at all, so the handler hears nothing in that case.
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = new JSONObject(result);
				// A non-blank "count" is taken as success. A missing count or telCategories key
				// throws, and the catch below then sends -1.
				if (StringUtils.isNotBlank(jsonObject.getString("count")) ){
					JSONArray jsonArray = jsonObject.getJSONArray("telCategories");
					List<TelCategory> telCategoryList = new ArrayList<TelCategory>();
					// Each array element is turned back into JSON text and mapped by JsonUtils
					// onto a TelCategory. An empty array yields an empty list that still counts as
					// success.
					for(int i = 0; i < jsonArray.length(); i++) {
						TelCategory telCategory = JsonUtils.fromJson(jsonArray.get(i).toString(), TelCategory.class);
						telCategoryList.add(telCategory);
					}

					Message msg = new Message();
					msg.what = Constants.LOADING_SUCCESS;
					// The list travels in msg.obj; the handler must cast it back to
					// List<TelCategory>.
					msg.obj = telCategoryList;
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
