/*
 * Background task that fetches the phone entries of one category from telNumber/telList. It parses
 * the telInfos array into NumPhone objects, then opens NumPhoneListActivity with the list and the
 * heading text supplied when the task was built. If count is blank it shows a generic error toast
 * instead.
 */
package com.dorroren.lookamoyapp.numphone;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.NumPhone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异步任务(获取电话列表)
 *
 */
public class GetTelListAsyncTask extends BaseAsyncTask {

	private Activity mActivity;
	private String title;

	/**
	 * The title is not sent to the server; it is only forwarded to the list screen as headTitle.
	 */
	public GetTelListAsyncTask(Activity activity, String title) {
		super(activity);
		this.mActivity = activity;
		this.title = title;
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Only params[0] is used, as the categoryId query value.
		paramsMap.put("categoryId", params[0]);

		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "telNumber/telList", paramsMap);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = new JSONObject(result);
				// If count or telInfos is missing, the JSON call throws; the catch only prints it,
				// so neither a toast nor navigation happens.
				if (StringUtils.isNotBlank(jsonObject.getString("count"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("telInfos");
					List<NumPhone> telList = new ArrayList<NumPhone>();
					for(int i = 0; i < jsonArray.length(); i++) {
						NumPhone numPhone = JsonUtils.fromJson(jsonArray.get(i).toString(), NumPhone.class);
						telList.add(numPhone);
					}
					Intent intent = new Intent();
					// The cast works because ArrayList is Serializable; the receiving screen reads
					// the list back under the key TelList.
					intent.putExtra("TelList", (Serializable) telList);
					intent.putExtra("headTitle", title);
					intent.setClass(mActivity, NumPhoneListActivity.class);
					mActivity.startActivity(intent);
				} else {
					Toast.makeText(mActivity, "出错！！！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
